package com.utils.customdatabase.db.criteria;

/**
 * Condition on one property: a tag (equal, not_equal, &gt;, &gt;=, &lt;, &lt;=, like,
 * between, in, is_null, is_not_null) with its value(s). A null property name
 * means the entity's id field.
 */
public class PropertyExpression implements Criterion {

	private final String propertyName;
	private final Object value;
	private final Object secondValue;
	private final String op;

	public PropertyExpression(String propertyName, String op) {
		this(propertyName, null, null, op);
	}

	public PropertyExpression(String propertyName, Object value, String op) {
		this(propertyName, value, null, op);
	}

	public PropertyExpression(String propertyName, Object value,
			Object secondValue, String op) {
		this.propertyName = propertyName;
		this.value = value;
		this.secondValue = secondValue;
		this.op = op;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public Object getValue() {
		return value;
	}

	/** @return the upper bound of a between */
	public Object getSecondValue() {
		return secondValue;
	}

	public String getOp() {
		return op;
	}
}
