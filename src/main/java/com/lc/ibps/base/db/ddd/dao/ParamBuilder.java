/*
 * Fluent builder for a statement's parameter map. p() returns the live HashMap, so later a() calls
 * still change it, and a repeated key keeps its last value.
 */
package com.lc.ibps.base.db.ddd.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * 语句参数构造器：b().a(key, value).p() 得到可再修改的参数 Map。
 */
public class ParamBuilder {

	private final Map<String, Object> params = new HashMap<String, Object>();

	public ParamBuilder a(String key, Object value) {
		params.put(key, value);
		return this;
	}

	public Map<String, Object> p() {
		return params;
	}
}
