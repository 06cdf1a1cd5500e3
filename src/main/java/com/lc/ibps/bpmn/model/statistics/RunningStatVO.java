package com.lc.ibps.bpmn.model.statistics;

/**
 * 运行中流程实例按流程定义的统计行。
 */
public class RunningStatVO {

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
