package com.lc.ibps.api.base.page;

/**
 * 分页参数。
 */
public interface Page {

	/** 页码，从 1 开始。 */
	int getPageNo();

	/**
	 * Rows per page; the start index is derived from it and the page number.
	 */
	int getPageSize();

	/** 本页第一行的偏移，从 0 开始。 */
	int getStartIndex();
}
