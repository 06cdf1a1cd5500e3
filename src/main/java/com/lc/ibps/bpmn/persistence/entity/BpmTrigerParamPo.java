/*
 * One parameter mapping for a triggered flow, linked to it by trigerId. It pairs a source
 * attribute with a destination attribute, each with a display name, plus an allowEmpty setting.
 * Accessors store and return values unchanged.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 触发流程的参数映射。
 */
public class BpmTrigerParamPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String trigerId;
	/**
	 * srcAttr and destAttr are set independently of their Name fields; nothing here derives one
	 * from the other.
	 */
	protected String srcAttr;
	protected String srcAttrName;
	protected String destAttr;
	protected String destAttrName;
	/**
	 * A String, not a boolean; the accepted values are not checked here.
	 */
	protected String allowEmpty;

	public String getTrigerId() {
		return trigerId;
	}

	public void setTrigerId(String trigerId) {
		this.trigerId = trigerId;
	}

	public String getSrcAttr() {
		return srcAttr;
	}

	public void setSrcAttr(String srcAttr) {
		this.srcAttr = srcAttr;
	}

	public String getSrcAttrName() {
		return srcAttrName;
	}

	public void setSrcAttrName(String srcAttrName) {
		this.srcAttrName = srcAttrName;
	}

	public String getDestAttr() {
		return destAttr;
	}

	public void setDestAttr(String destAttr) {
		this.destAttr = destAttr;
	}

	public String getDestAttrName() {
		return destAttrName;
	}

	public void setDestAttrName(String destAttrName) {
		this.destAttrName = destAttrName;
	}

	public String getAllowEmpty() {
		return allowEmpty;
	}

	public void setAllowEmpty(String allowEmpty) {
		this.allowEmpty = allowEmpty;
	}
}
