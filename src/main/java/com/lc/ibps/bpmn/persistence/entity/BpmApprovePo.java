/*
 * Holds one approval record for a task, exposed through IBpmTaskApproval: who could act, who did
 * act, the opinion and status, and the timing. Every persisted value is a plain field with a
 * getter and setter. qualifiedExecutor is a parsed list that sits beside the JSON text in
 * qualfieds. The class does not convert between them, so a caller that sets one must fill the
 * other itself.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.api.model.vo.QualifiedExecutor;

import java.util.Date;
import java.util.List;

/**
 * 任务审批记录（IBPS_BPM_APPROVE，归档到 IBPS_BPM_APPROVE_HIS）。
 */
public class BpmApprovePo extends AbstractPo<String> implements IBpmTaskApproval {

	private static final long serialVersionUID = 1L;

	protected String taskId;
	protected String taskName;
	/** 节点id */
	protected String taskKey;
	protected String procDefId;
	protected String procInstId;
	/** 上级流程实例 */
	protected String supInstId;
	/** 候选执行人（JSON 数组） */
	protected String qualfieds;
	/**
	 * auditor and auditorName are set separately, and changing the id does not update the name.
	 */
	protected String auditor;
	protected String auditorName;
	protected String opinion;
	protected String status;
	/**
	 * createTime and completeTime are independent of durMs. A span from 09:00 to 09:30 only
	 * becomes 1800000 in durMs if the caller computes and stores it.
	 */
	protected Date createTime;
	protected Date completeTime;
	/** 办理时长（毫秒） */
	protected Long durMs;
	/** 是否干预：1 是 */
	protected Short interpose;
	protected String statusName;
	/** 合并显示的会签批次 */
	protected String batch;
	/** 可进入子流程 */
	protected boolean callSub;
	/** 显示用，不序列化 */
	protected transient List<QualifiedExecutor> qualifiedExecutor;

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

	public String getTaskKey() {
		return taskKey;
	}

	public void setTaskKey(String taskKey) {
		this.taskKey = taskKey;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getSupInstId() {
		return supInstId;
	}

	public void setSupInstId(String supInstId) {
		this.supInstId = supInstId;
	}

	public String getQualfieds() {
		return qualfieds;
	}

	public void setQualfieds(String qualfieds) {
		this.qualfieds = qualfieds;
	}

	public String getAuditor() {
		return auditor;
	}

	public void setAuditor(String auditor) {
		this.auditor = auditor;
	}

	public String getAuditorName() {
		return auditorName;
	}

	public void setAuditorName(String auditorName) {
		this.auditorName = auditorName;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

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

	public Long getDurMs() {
		return durMs;
	}

	public void setDurMs(Long durMs) {
		this.durMs = durMs;
	}

	public Short getInterpose() {
		return interpose;
	}

	public void setInterpose(Short interpose) {
		this.interpose = interpose;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	/**
	 * The accessor is a primitive boolean named isCallSub, so callSub defaults to false on a new
	 * record and can never be null.
	 */
	public boolean isCallSub() {
		return callSub;
	}

	public void setCallSub(boolean callSub) {
		this.callSub = callSub;
	}

	/**
	 * qualifiedExecutor is transient, so Java serialization drops it, and a deserialized copy
	 * returns null here until the list is set again.
	 */
	public List<QualifiedExecutor> getQualifiedExecutor() {
		return qualifiedExecutor;
	}

	public void setQualifiedExecutor(List<QualifiedExecutor> qualifiedExecutor) {
		this.qualifiedExecutor = qualifiedExecutor;
	}
}
