/*
 * Carries one running engine task row as mutable fields with getter and setter pairs, and a clone
 * for copying the row under a new id. rev travels with the data, but nothing here reads or
 * increments it, so any change of revision is the caller's job. Owner, assignee and delegation are
 * independent strings, and setting one does not touch the others.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * 引擎运行任务（ACT_RU_TASK）的一行；字段与引擎列名去掉下划线后一致。
 */
public class ActTaskPo extends AbstractPo<String> implements Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * rev is an Integer and null until set. A clone keeps the same rev value, so a caller
	 * inserting the copy as a new row decides what rev it starts from.
	 */
	protected Integer rev;
	protected String executionId;
	protected String procInstId;
	protected String procDefId;
	protected String name;
	protected String parentTaskId;
	protected String description;
	protected String taskDefKey;
	protected String owner;
	protected String assignee;
	protected String delegation;
	protected Integer priority;
	/**
	 * createTime and dueDate are mutable Date objects that their getters return by reference.
	 */
	protected Date createTime;
	protected Date dueDate;
	protected String category;
	/**
	 * suspensionState is a raw Integer with no constants defined here. A null value means it is
	 * unset.
	 */
	protected Integer suspensionState;
	protected String tenantId;
	protected String formKey;

	public Integer getRev() {
		return rev;
	}

	public void setRev(Integer rev) {
		this.rev = rev;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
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

	public String getTaskDefKey() {
		return taskDefKey;
	}

	public void setTaskDefKey(String taskDefKey) {
		this.taskDefKey = taskDefKey;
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

	public String getDelegation() {
		return delegation;
	}

	public void setDelegation(String delegation) {
		this.delegation = delegation;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Integer getSuspensionState() {
		return suspensionState;
	}

	public void setSuspensionState(Integer suspensionState) {
		this.suspensionState = suspensionState;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	/** 浅拷贝一行，用于以新 id 复制同一记录。 */
	@Override
	public ActTaskPo clone() {
		try {
			// super.clone copies each field by reference, so a copy shares createTime and dueDate
			// with its source.
			return (ActTaskPo) super.clone();
		} catch (CloneNotSupportedException e) {
			// The checked exception is turned into an unchecked one, so the override needs no
			// throws clause and returns ActTaskPo directly.
			throw new IllegalStateException(e);
		}
	}
}
