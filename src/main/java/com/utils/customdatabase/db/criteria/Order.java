/*
 * Names one sort key. The property is a field name, which EntityDaoImpl maps to its column;
 * unknown names are used as they stand.
 */
package com.utils.customdatabase.db.criteria;

/**
 * Sort order on one property (field name).
 */
public class Order {

	private final String property;
	private final boolean ascending;

	/**
	 * Private, so the only way to build one is asc or desc.
	 */
	private Order(String property, boolean ascending) {
		this.property = property;
		this.ascending = ascending;
	}

	public static Order asc(String property) {
		return new Order(property, true);
	}

	public static Order desc(String property) {
		return new Order(property, false);
	}

	public String getProperty() {
		return property;
	}

	public boolean isAscending() {
		return ascending;
	}
}
