/*
 * Carries one row of a process operation log: the process instance, definition, node and task an
 * operation touched, its type, opinion and content, who made it and when, plus three extra fields
 * for display. Each instance field has one getter and one setter that store and return the value
 * unchanged, with no checks, defaults or copies, so null passes straight through.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * 流程操作日志（表 IBPS_BPM_OPER_LOG）。operTypeName、creator、procDefName 只用于展示，不入库。
 */
public class BpmOperLogPo extends AbstractPo<String> {

	/**
	 * Fixed serial version for Java serialization; changing it makes instances serialized under
	 * the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 流程实例标题 */
	private String procInstSubject;
	private String procInstId;
	private String procDefId;
	private String procDefKey;
	/** 意见 */
	private String option;
	/** 操作类型 */
	private String operType;
	private String nodeId;
	private String taskId;
	/** 是否干预（Y/N） */
	private String interpose;
	/**
	 * The getter and setter hand over this same mutable Date, so changing the returned object
	 * changes the entity as well.
	 */
	private Date createTime;
	private String createBy;
	/** 操作内容 */
	private String content;

	/**
	 * Nothing in this class sets these three fields apart: they have ordinary getters and setters
	 * like the stored ones.
	 */
	private String operTypeName;
	private String creator;
	private String procDefName;

	public String getProcInstSubject() {
		return procInstSubject;
	}

	public void setProcInstSubject(String procInstSubject) {
		this.procInstSubject = procInstSubject;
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

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * Returns the raw string; no conversion to a boolean is done here, so callers compare against
	 * the flag text themselves.
	 */
	public String getInterpose() {
		return interpose;
	}

	public void setInterpose(String interpose) {
		this.interpose = interpose;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOperTypeName() {
		return operTypeName;
	}

	public void setOperTypeName(String operTypeName) {
		this.operTypeName = operTypeName;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}
}
