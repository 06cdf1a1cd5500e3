/*
 * Holds one saved approval phrase: its content, the action it belongs to, the owning userId, and
 * an optional tie to a definition by defId and defKey. Values are only stored. isDefault is a
 * String flag and statmentType is free text, so callers decide what their values mean.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 常用审批语。
 */
public class BpmCommonStatmentPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String content;
	protected String action;
	protected String userId;
	protected String isDefault;
	/** 使用次数 */
	protected Integer times;
	protected String statmentType;
	protected String defId;
	protected String defKey;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * times is an Integer and null until set, so getTimes() + 1 on a fresh object throws
	 * NullPointerException. Set it first.
	 */
	public Integer getTimes() {
		return times;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}

	public String getStatmentType() {
		return statmentType;
	}

	public void setStatmentType(String statmentType) {
		this.statmentType = statmentType;
	}

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}
}
