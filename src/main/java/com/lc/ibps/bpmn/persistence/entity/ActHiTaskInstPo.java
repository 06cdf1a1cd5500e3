/*
 * Carries one historical task row as mutable fields with getter and setter pairs, and a clone for
 * copying the row under a new id. Unlike the running-task entity it has no rev, but it records
 * claimTime, endTime, duration and deleteReason for how the task ended. Nothing here computes
 * duration from startTime and endTime. The three are set independently, so a caller that changes
 * either time must set duration itself.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * 引擎历史任务（ACT_HI_TASKINST）的一行；字段与引擎列名去掉下划线后一致。
 */
public class ActHiTaskInstPo extends AbstractPo<String> implements Cloneable {

	private static final long serialVersionUID = 1L;

	protected String procDefId;
	protected String taskDefKey;
	protected String procInstId;
	protected String executionId;
	protected String name;
	protected String parentTaskId;
	protected String description;
	protected String owner;
	protected String assignee;
	/**
	 * startTime, claimTime, endTime and dueDate are mutable Date objects, and their getters hand
	 * out the same instance the field holds.
	 */
	protected Date startTime;
	protected Date claimTime;
	protected Date endTime;
	/**
	 * duration is a separate Long, not derived from the times. It stays null until set, and
	 * unboxing it to long while null throws NullPointerException.
	 */
	protected Long duration;
	protected String deleteReason;
	/**
	 * priority is a wrapper, so a missing value stays null rather than becoming 0.
	 */
	protected Integer priority;
	protected Date dueDate;
	protected String formKey;
	protected String category;
	protected String tenantId;

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getTaskDefKey() {
		return taskDefKey;
	}

	public void setTaskDefKey(String taskDefKey) {
		this.taskDefKey = taskDefKey;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentTaskId() {
		return parentTaskId;
	}

	public void setParentTaskId(String parentTaskId) {
		this.parentTaskId = parentTaskId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getClaimTime() {
		return claimTime;
	}

	public void setClaimTime(Date claimTime) {
		this.claimTime = claimTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public String getDeleteReason() {
		return deleteReason;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	/** 浅拷贝一行，用于以新 id 复制同一记录。 */
	@Override
	public ActHiTaskInstPo clone() {
		try {
			// The shallow copy shares all four Date instances with the original, so changing one
			// in place through a getter alters both objects.
			return (ActHiTaskInstPo) super.clone();
		} catch (CloneNotSupportedException e) {
			// CloneNotSupportedException is checked, and wrapping it lets the covariant override
			// declare no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
