/*
 * Keeps one right string per authorization type in a HashMap, filled through
 * setRightByAuthorizeType and read through the live map.
 */
package com.lc.ibps.bpmn.persistence.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 流程授权的权限：每个授权类型（如 start、task）一个权限值（Y/N）。
 */
public class AuthorizeRightVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 授权类型 -> 权限 */
	private Map<String, String> rights = new HashMap<String, String>();

	/** 设置某一授权类型的权限，如 ("Y", "task")。 */
	public void setRightByAuthorizeType(String right, String authorizeType) {
		// Note the order: the value comes first and the key second. A second call for the same
		// type replaces the earlier right.
		rights.put(authorizeType, right);
	}

	/**
	 * Returns the live map, so changes made through it alter this object.
	 */
	public Map<String, String> getRights() {
		return rights;
	}
}
