/*
 * ArrayList holding one page of rows, which also remembers the Page used, or null when the query
 * was not paged. The constructor copies the rows.
 */
package com.lc.ibps.base.framework.page;

import com.lc.ibps.api.base.page.Page;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 一页查询结果，带查询时的分页参数（不分页时为空）。
 */
public class PageList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	private final Page page;

	public PageList(Collection<? extends T> rows, Page page) {
		super(rows);
		this.page = page;
	}

	public Page getPage() {
		return page;
	}
}
