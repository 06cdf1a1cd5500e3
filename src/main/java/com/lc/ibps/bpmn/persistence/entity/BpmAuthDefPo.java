/*
 * Holds one authorised definition under a grant. authId links it to its BpmAuthPo, and defKey
 * names the definition. rightJson carries the permissions as raw JSON text that this class neither
 * parses nor validates.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程授权所授的流程定义及其权限。
 */
public class BpmAuthDefPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String authId;
	protected String defKey;
	/** 按授权类型的权限（JSON） */
	protected String rightJson;

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getRightJson() {
		return rightJson;
	}

	public void setRightJson(String rightJson) {
		this.rightJson = rightJson;
	}
}
