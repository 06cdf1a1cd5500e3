/*
 * One candidate row for a task, linked to the task by taskId and to its process instance by
 * procInstId. Since a row holds one executor, a task with several candidates needs several rows.
 * Accessors store values unchanged.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 任务的候选执行人（用户或组）。
 */
public class BpmTaskAssignPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String taskId;
	protected String procInstId;
	/** employee 或组类型 */
	protected String type;
	/**
	 * Read only together with type.
	 */
	protected String executor;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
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
}
