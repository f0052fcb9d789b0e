/*
 * Creates a Criteria for the given entity class, backed by CriteriaImpl.
 */
package com.utils.customdatabase.db.criteria;

public class CriteriaFactory {
	public static Criteria create(Class<?> entity) {
		return new CriteriaImpl(entity);
	}
}
