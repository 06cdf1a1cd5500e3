/*
 * One reminder sent for a task: which task, which user, a Short code for the kind of reminder, and
 * when it was sent. Fields start null and accessors store values unchanged.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * 催办记录。
 */
public class BpmTaskReminderRecPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String taskId;
	protected String userId;
	/**
	 * No constants in this class name the codes.
	 */
	protected Short remindType;
	protected Date remindTime;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Short getRemindType() {
		return remindType;
	}

	public void setRemindType(Short remindType) {
		this.remindType = remindType;
	}

	public Date getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(Date remindTime) {
		this.remindTime = remindTime;
	}
}
