/*
 * Comparison operators for query conditions, each carrying the SQL operator text that
 * DefaultQueryFilter stores in a filter's op entry.
 */
package com.lc.ibps.api.base.query;

/**
 * 查询条件的比较运算。
 */
public enum QueryOP {
	EQUAL("="), NOT_EQUAL("<>"), GREAT(">"), GREAT_EQUAL(">="), LESS("<"), LESS_EQUAL("<="), LIKE("LIKE");

	private final String op;

	QueryOP(String op) {
		this.op = op;
	}

	/** SQL 运算符。 */
	public String op() {
		return op;
	}
}
