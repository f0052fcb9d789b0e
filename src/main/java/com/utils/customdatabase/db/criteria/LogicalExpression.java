/*
 * Combines two criteria. EntityDaoImpl renders "(lhs OR rhs)" when op is "or" and uses AND for any
 * other op.
 */
package com.utils.customdatabase.db.criteria;

/**
 * "and" / "or" of two criteria.
 */
public class LogicalExpression implements Criterion {

	private final Criterion lhs;
	private final Criterion rhs;
	private final String op;

	public LogicalExpression(Criterion lhs, Criterion rhs, String op) {
		this.lhs = lhs;
		this.rhs = rhs;
		this.op = op;
	}

	public Criterion getLhs() {
		return lhs;
	}

	public Criterion getRhs() {
		return rhs;
	}

	public String getOp() {
		return op;
	}
}
