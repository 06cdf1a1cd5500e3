/*
 * Holds one process instance, exposed through IBpmProcInst. It links the platform definition
 * (procDefId, procDefKey, procDefName) to the engine definition and instance ids, and adds the
 * business key, the parent instance and audit stamps. The class only stores values. status is free
 * text, and nothing updates updateTime or endTime automatically. BpmInstHisPo extends it with no
 * new fields, so any field added here also appears on finished instances.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

import java.util.Date;

/**
 * 流程实例（IBPS_BPM_INST）。
 */
public class BpmInstPo extends AbstractPo<String> implements IBpmProcInst {

	private static final long serialVersionUID = 1L;

	protected String subject;
	protected String procDefId;
	protected String procDefKey;
	protected String procDefName;
	protected String bpmnDefId;
	protected String bpmnInstId;
	protected String bizKey;
	protected String parentInstId;
	protected String status;
	/** 正式实例：Y/N */
	protected String isFormal;
	/**
	 * isForbidden is an Integer while isFormal is a Y/N String, so the two flags are tested
	 * differently. A null isForbidden throws NullPointerException if unboxed.
	 */
	protected Integer isForbidden;
	protected String createBy;
	protected Date createTime;
	/**
	 * createBy with createTime and updateBy with updateTime are separate pairs. The setters do not
	 * stamp the time, so a caller changing updateBy must set updateTime too.
	 */
	protected String updateBy;
	protected Date updateTime;
	/**
	 * endTime stays null until set, and the class does not derive it from status.
	 */
	protected Date endTime;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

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

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public void setBpmnDefId(String bpmnDefId) {
		this.bpmnDefId = bpmnDefId;
	}

	public String getBpmnInstId() {
		return bpmnInstId;
	}

	public void setBpmnInstId(String bpmnInstId) {
		this.bpmnInstId = bpmnInstId;
	}

	public String getBizKey() {
		return bizKey;
	}

	public void setBizKey(String bizKey) {
		this.bizKey = bizKey;
	}

	public String getParentInstId() {
		return parentInstId;
	}

	public void setParentInstId(String parentInstId) {
		this.parentInstId = parentInstId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsFormal() {
		return isFormal;
	}

	public void setIsFormal(String isFormal) {
		this.isFormal = isFormal;
	}

	public Integer getIsForbidden() {
		return isForbidden;
	}

	public void setIsForbidden(Integer isForbidden) {
		this.isForbidden = isForbidden;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
