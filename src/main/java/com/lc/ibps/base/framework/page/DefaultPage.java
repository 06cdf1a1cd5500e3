/*
 * Page built from a 1-based page number and a size. A number below 1 becomes 1, and the size is
 * used as given.
 */
package com.lc.ibps.base.framework.page;

import com.lc.ibps.api.base.page.Page;

/**
 * 按页码与页大小的分页参数。
 */
public class DefaultPage implements Page {

	private final int pageNo;
	private final int pageSize;

	public DefaultPage(int pageNo, int pageSize) {
		this.pageNo = pageNo < 1 ? 1 : pageNo;
		this.pageSize = pageSize;
	}

	@Override
	public int getPageNo() {
		return pageNo;
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}

	@Override
	public int getStartIndex() {
		// Example: page 3 with size 20 starts at 40, and page 0 is clamped to 1 and starts at 0.
		return (pageNo - 1) * pageSize;
	}
}
