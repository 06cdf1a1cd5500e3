/*
 * One receiver of a task change, carrying the executor's id, its type and its display name.
 * Instances sit in BpmTaskChangePo's receiver list, and taskChangeId is the only field pointing
 * back to a change.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 任务变更（代理、转办）的接收人。
 */
public class BpmTaskChangeAssignPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String taskChangeId;
	protected String type;
	protected String executor;
	/**
	 * Kept beside executor but never synced with it here.
	 */
	protected String executorName;

	public String getTaskChangeId() {
		return taskChangeId;
	}

	public void setTaskChangeId(String taskChangeId) {
		this.taskChangeId = taskChangeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExecutor() {
		return executor;
	}

	public void setExecutor(String executor) {
		this.executor = executor;
	}

	public String getExecutorName() {
		return executorName;
	}

	public void setExecutorName(String executorName) {
		this.executorName = executorName;
	}
}
