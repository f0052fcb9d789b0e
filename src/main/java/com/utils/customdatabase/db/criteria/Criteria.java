/*
 * Describes one query over a single entity class: conditions, paging, ordering and grouping. The
 * mutators return a Criteria, so calls can be chained before the query runs.
 */
package com.utils.customdatabase.db.criteria;

import java.util.List;

public interface Criteria {

	public Criteria add(Criterion criterion);

	public Criteria setFirstResult(int firstResult);

	public Criteria setMaxResults(int maxResults);

	public Criteria addOrderBy(Order order);

	public Criteria addGroupBy(String name);

	public Integer getMaxResults();

	public Integer getFirstResult();

	public List<Criterion> getCriterions();

	/**
	 * @return the orderBys
	 */
	public List<Order> getOrderBys();

	/**
	 * @return the groupBys
	 */
	public List<String> getGroupBys();

	public Class<?> getEntity();
}
