package com.utils.customdatabase.db.criteria;

import java.util.Collection;

/**
 * 
 * Factory of criterion expressions for building queries without any SQL
 * hard code.
 * 
 */
public class Restrictions {
	/**
	 * and expression
	 */
	public static LogicalExpression and(Criterion lhs, Criterion rhs) {
		// Exactly two criteria are combined here; the tag passed is "and", and "or" in the method
		// below.
		return new LogicalExpression(lhs, rhs, "and");
	}

	/**
	 * or expression
	 */
	public static LogicalExpression or(Criterion lhs, Criterion rhs) {
		return new LogicalExpression(lhs, rhs, "or");
	}

	/**
	 * add between expression
	 */
	public static PropertyExpression between(String propertyName, Object lo,
			Object hi) {
		// lo and hi keep the order in which they are passed.
		return new PropertyExpression(propertyName, lo, hi, "between");
	}

	/**
	 * primary key set from entity expression
	 */
	public static PropertyExpression idEq(Object value) {
		// A null property name is what marks the id comparison, so eq with a null name builds the
		// same expression.
		return new PropertyExpression(null, value, "equal");
	}

	/**
	 * equal expression
	 */
	public static PropertyExpression eq(String propertyName, Object value) {
		return new PropertyExpression(propertyName, value, "equal");
	}

	/**
	 * equal to property expression
	 */
	public static PropertyExpression eqProperty(String propertyName,
			String otherPropertyName) {
		// This builds the same object as eq with the same two strings, so the second name is
		// carried exactly like a value; the other Property methods likewise match their value
		// forms.
		return new PropertyExpression(propertyName, otherPropertyName, "equal");
	}

	/**
	 * NOT equal expression
	 */
	public static PropertyExpression ne(String propertyName, Object value) {
		return new PropertyExpression(propertyName, value, "not_equal");
	}

	/**
	 * NOT equal to property expression
	 */
	public static PropertyExpression neProperty(String propertyName,
			String otherPropertyName) {
		return new PropertyExpression(propertyName, otherPropertyName,
				"not_equal");
	}

	/**
	 * is null expression
	 */
	public static PropertyExpression isNull(String propertyName) {
		// This form takes no value argument, unlike eq.
		return new PropertyExpression(propertyName, "is_null");
	}

	/**
	 * is not null expression
	 */
	public static PropertyExpression isNotNull(String propertyName) {
		return new PropertyExpression(propertyName, "is_not_null");
	}

	/**
	 * >= expression
	 */
	public static PropertyExpression ge(String propertyName, Object value) {
		return new PropertyExpression(propertyName, value, ">=");
	}

	/**
	 * >= to other property expression
	 */
	public static PropertyExpression geProperty(String propertyName,
			String otherPropertyName) {
		return new PropertyExpression(propertyName, otherPropertyName, ">=");
	}

	/**
	 * > expression
	 */
	public static PropertyExpression gt(String propertyName, Object value) {
		return new PropertyExpression(propertyName, value, ">");
	}

	/**
	 * > other property expression
	 */
	public static PropertyExpression gtProperty(String propertyName,
			String otherPropertyName) {
		return new PropertyExpression(propertyName, otherPropertyName, ">");
	}

	/**
	 * <= expression
	 */
	public static PropertyExpression le(String propertyName, Object value) {
		return new PropertyExpression(propertyName, value, "<=");
	}

	/**
	 * <= other property expression
	 */
	public static PropertyExpression leProperty(String propertyName,
			String otherPropertyName) {
		return new PropertyExpression(propertyName, otherPropertyName, "<=");
	}

	/**
	 * < expression
	 */
	public static PropertyExpression lt(String propertyName, Object value) {
		return new PropertyExpression(propertyName, value, "<");
	}

	/**
	 * < other property expression
	 */
	public static PropertyExpression ltProperty(String propertyName,
			String otherPropertyName) {
		return new PropertyExpression(propertyName, otherPropertyName, "<");
	}

	/**
	 * where column 'like' expression
	 */
	public static PropertyExpression like(String propertyName, Object value) {
		return new PropertyExpression(propertyName, value, "like");
	}

	/**
	 * column 'IN' expression
	 */
	public static PropertyExpression in(String propertyName,
			Collection<?> values) {
		// The collection is passed to the constructor as is, as is the array in the overload
		// below; both use the "in" tag.
		return new PropertyExpression(propertyName, values, "in");
	}

	/**
	 * 'IN' expression
	 */
	public static PropertyExpression in(String propertyName, Object[] values) {
		return new PropertyExpression(propertyName, values, "in");
	}

	/**
	 * Logical 'AND' expression
	 */
	public static Junction conjunction() {
		// A junction starts from its type tag alone; conjunction and disjunction differ only in
		// that tag.
		return new Junction("conjunction");
	}

	/**
	 * Logical 'OR' expression
	 */
	public static Junction disjunction() {
		return new Junction("disjunction");
	}
}
