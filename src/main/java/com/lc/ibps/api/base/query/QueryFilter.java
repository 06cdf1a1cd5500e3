package com.lc.ibps.api.base.query;

import com.lc.ibps.api.base.page.Page;

import java.util.Map;

/**
 * 查询过滤器：字段条件、命名参数与分页。
 */
public interface QueryFilter {

	/** 加一个字段条件：field 为列名，由代码给出；value 作为语句参数。 */
	void addFilter(String field, Object value, QueryOP op);

	/** 加一个命名参数，语句以 #{key} 读取。 */
	void addParamsFilter(String key, Object value);

	/**
	 * 语句参数：所有命名参数，另有 "filters"：字段条件列表，
	 * 每项有 field、op、value，语句写作 ${f.field} ${f.op} #{f.value}。
	 */
	Map<String, Object> getParams();

	/**
	 * May be null; the query DAOs then return every row without paging.
	 */
	Page getPage();

	void setPage(Page page);
}
