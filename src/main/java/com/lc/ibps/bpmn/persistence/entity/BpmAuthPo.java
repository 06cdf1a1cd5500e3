/*
 * Holds a named grant whose grantees are kept as raw JSON in ownerJson. The definitions it covers
 * are BpmAuthDefPo rows that point back to it by authId.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程授权：一组被授权人。
 */
public class BpmAuthPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String name;
	/** 被授权人（JSON 数组） */
	protected String ownerJson;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOwnerJson() {
		return ownerJson;
	}

	public void setOwnerJson(String ownerJson) {
		this.ownerJson = ownerJson;
	}
}
