/*
 * Records one change of a task's handler: the task, its node and process instance, the original
 * owner and the person who completed it, with the change type, status, comment, and creation and
 * completion times. It owns a list of receiver rows. Every field starts null except delBeforeSave,
 * which starts false, and accessors store values unchanged.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;
import java.util.List;

/**
 * 任务变更（代理、转办）。
 */
public class BpmTaskChangePo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String taskId;
	protected String taskName;
	protected String taskSubject;
	protected String nodeId;
	protected String procInstId;
	/** 原执行人 */
	protected String ownerId;
	/** 完成任务的人 */
	protected String executorId;
	protected String changeType;
	protected String status;
	protected String comment;
	protected Date createTime;
	/**
	 * Null until set; this class never fills it when status changes.
	 */
	protected Date completeTime;
	protected String ownerName;
	/**
	 * Names held beside ownerId and executorId; no code here keeps them matching the ids.
	 */
	protected String executorName;
	/** 级联保存前先删接收人 */
	protected boolean delBeforeSave;
	protected List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskSubject() {
		return taskSubject;
	}

	public void setTaskSubject(String taskSubject) {
		this.taskSubject = taskSubject;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getExecutorId() {
		return executorId;
	}

	public void setExecutorId(String executorId) {
		this.executorId = executorId;
	}

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * createTime and completeTime are handed out as the same mutable Date objects held here.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(Date completeTime) {
		this.completeTime = completeTime;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getExecutorName() {
		return executorName;
	}

	public void setExecutorName(String executorName) {
		this.executorName = executorName;
	}

	public boolean isDelBeforeSave() {
		return delBeforeSave;
	}

	public void setDelBeforeSave(boolean delBeforeSave) {
		this.delBeforeSave = delBeforeSave;
	}

	public List<BpmTaskChangeAssignPo> getBpmTaskChangeAssignPoList() {
		return bpmTaskChangeAssignPoList;
	}

	/**
	 * Stores the list reference as given; the receivers' taskChangeId is not written from this
	 * change's id, so it stays whatever the caller set.
	 */
	public void setBpmTaskChangeAssignPoList(List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList) {
		this.bpmTaskChangeAssignPoList = bpmTaskChangeAssignPoList;
	}
}
