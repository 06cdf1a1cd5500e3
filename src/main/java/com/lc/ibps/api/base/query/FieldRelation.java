/*
 * The two ways query conditions can be joined: AND or OR.
 */
package com.lc.ibps.api.base.query;

/**
 * 查询条件之间的关系。
 */
public enum FieldRelation {
	AND, OR
}
