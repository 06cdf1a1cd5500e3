/*
 * The two formats a business object's data can take: XML or JSON.
 */
package com.lc.ibps.base.bo.constants;

/**
 * 数据格式。
 */
public enum DataFormat {
	XML, JSON
}
