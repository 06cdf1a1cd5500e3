package com.lc.ibps.bpmn.model.statistics;

/**
 * 待办任务按流程定义的统计行。
 */
public class PandingStatVO {

	private String procDefKey;
	private String procDefName;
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
