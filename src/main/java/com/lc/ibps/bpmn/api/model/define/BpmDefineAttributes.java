/*
 * Holds process-level flags; in a new instance allowTransTo is false, the boolean default.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * 流程定义的属性设置。
 */
public class BpmDefineAttributes {

	/** 是否允许转办 */
	private boolean allowTransTo;

	public boolean isAllowTransTo() {
		return allowTransTo;
	}

	public void setAllowTransTo(boolean allowTransTo) {
		this.allowTransTo = allowTransTo;
	}
}
