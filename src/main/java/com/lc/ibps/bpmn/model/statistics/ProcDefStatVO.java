/*
 * Shared base for the per-definition statistics rows. The shown subclasses add no fields and only
 * tell running, ended and pending counts apart.
 */
package com.lc.ibps.bpmn.model.statistics;

/**
 * 按流程定义的统计行：流程定义key、名称和数量。
 */
public abstract class ProcDefStatVO {

	private String procDefKey;
	private String procDefName;
	/**
	 * A boxed Long, so it stays null until a count is set.
	 */
	private Long count;

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}
}
