package com.utils.customdatabase.db.criteria;

import java.util.ArrayList;
import java.util.List;

/**
 * "conjunction" (AND) or "disjunction" (OR) of the criteria added to it.
 */
public class Junction implements Criterion {

	private final String type;
	private final List<Criterion> criterions = new ArrayList<Criterion>();

	public Junction(String type) {
		this.type = type;
	}

	public Junction add(Criterion criterion) {
		criterions.add(criterion);
		return this;
	}

	public String getType() {
		return type;
	}

	public List<Criterion> getCriterions() {
		return criterions;
	}
}
