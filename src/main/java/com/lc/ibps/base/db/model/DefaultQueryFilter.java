/*
 * Collects the field conditions and named parameters for one query, plus optional paging.
 * addFilter appends a map holding the field, the SQL operator text and the value, in call order.
 * addParamsFilter stores named values. getParams puts the live filters list under "filters" on
 * every call, so conditions added later still reach the statement, and any named parameter with
 * that key is replaced.
 */
package com.lc.ibps.base.db.model;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询过滤器的默认实现。
 */
public class DefaultQueryFilter implements QueryFilter {

	private final Map<String, Object> params = new HashMap<String, Object>();
	private final List<Map<String, Object>> filters = new ArrayList<Map<String, Object>>();
	private Page page;

	@Override
	public void addFilter(String field, Object value, QueryOP op) {
		Map<String, Object> filter = new HashMap<String, Object>();
		filter.put("field", field);
		// op must not be null, and its SQL text is stored rather than the enum.
		filter.put("op", op.op());
		filter.put("value", value);
		filters.add(filter);
	}

	@Override
	public void addParamsFilter(String key, Object value) {
		params.put(key, value);
	}

	@Override
	public Map<String, Object> getParams() {
		params.put("filters", filters);
		return params;
	}

	@Override
	public Page getPage() {
		return page;
	}

	@Override
	public void setPage(Page page) {
		this.page = page;
	}
}
