/*
 * Collects the criterions, orders, groups and paging of one query for EntityDaoImpl to turn into
 * SQL. The add methods return this, so calls can be chained. The getters hand out the live lists,
 * so changes made through them change the query.
 */
package com.utils.customdatabase.db.criteria;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder of the criterions, orders, groups and paging of one query.
 */
public class CriteriaImpl implements Criteria {

	private final Class<?> entity;
	private final List<Criterion> criterions = new ArrayList<Criterion>();
	private final List<Order> orderBys = new ArrayList<Order>();
	private final List<String> groupBys = new ArrayList<String>();
	/**
	 * Null until set; EntityDaoImpl then uses OFFSET 0.
	 */
	private Integer firstResult;
	/**
	 * Null until set; EntityDaoImpl then uses LIMIT -1, which SQLite reads as no limit.
	 */
	private Integer maxResults;

	public CriteriaImpl(Class<?> entity) {
		this.entity = entity;
	}

	/**
	 * Criterions keep the order in which they were added and are ANDed together.
	 */
	public Criteria add(Criterion criterion) {
		criterions.add(criterion);
		return this;
	}

	public Criteria setFirstResult(int firstResult) {
		this.firstResult = firstResult;
		return this;
	}

	public Criteria setMaxResults(int maxResults) {
		this.maxResults = maxResults;
		return this;
	}

	public Criteria addOrderBy(Order order) {
		orderBys.add(order);
		return this;
	}

	public Criteria addGroupBy(String name) {
		groupBys.add(name);
		return this;
	}

	public Integer getMaxResults() {
		return maxResults;
	}

	public Integer getFirstResult() {
		return firstResult;
	}

	public List<Criterion> getCriterions() {
		return criterions;
	}

	public List<Order> getOrderBys() {
		return orderBys;
	}

	public List<String> getGroupBys() {
		return groupBys;
	}

	public Class<?> getEntity() {
		return entity;
	}
}
