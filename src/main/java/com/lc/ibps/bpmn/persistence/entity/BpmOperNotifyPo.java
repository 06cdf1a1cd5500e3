/*
 * Holds one notification raised while a process runs: the ids of its definition, engine and
 * platform instances and node, the notifier, title, type, and both plain and HTML bodies. It also
 * owns the list of receiver rows sent with it. Display names for the notifier, node and definition
 * sit beside the ids, but this class never derives one from the other. Accessors store and return
 * values unchanged.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.List;

/**
 * 流程通知记录及其接收人。
 */
public class BpmOperNotifyPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String bpmnDefId;
	/** 引擎流程实例id */
	protected String procInstId;
	protected String procDefId;
	/** 流程实例id */
	protected String instId;
	protected String nodeId;
	protected String notifier;
	protected String notifyTitle;
	protected String type;
	protected String notifyContent;
	protected String notifyHtmlContent;
	/** 当前用户是否已读 */
	protected Short isRead;
	protected String notifierName;
	protected String nodeName;
	protected String procDefName;
	/** 级联保存前先删接收人 */
	protected boolean delBeforeSave;
	protected List<BpmOperNotifyRecerPo> bpmOperNotifyRecerPoList;

	/**
	 * Leaves every reference field null and delBeforeSave false.
	 */
	public BpmOperNotifyPo() {
	}

	/**
	 * Sets only these ten fields; isRead, the three names and the receiver list stay null and
	 * delBeforeSave stays false. Several adjacent parameters are Strings, so a swapped argument,
	 * say procInstId and instId, still compiles.
	 */
	public BpmOperNotifyPo(String bpmnDefId, String procInstId, String procDefId, String instId, String nodeId,
			String notifier, String notifyTitle, String type, String notifyContent, String notifyHtmlContent) {
		this.bpmnDefId = bpmnDefId;
		this.procInstId = procInstId;
		this.procDefId = procDefId;
		this.instId = instId;
		this.nodeId = nodeId;
		this.notifier = notifier;
		this.notifyTitle = notifyTitle;
		this.type = type;
		this.notifyContent = notifyContent;
		this.notifyHtmlContent = notifyHtmlContent;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public void setBpmnDefId(String bpmnDefId) {
		this.bpmnDefId = bpmnDefId;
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

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getNotifier() {
		return notifier;
	}

	public void setNotifier(String notifier) {
		this.notifier = notifier;
	}

	public String getNotifyTitle() {
		return notifyTitle;
	}

	public void setNotifyTitle(String notifyTitle) {
		this.notifyTitle = notifyTitle;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNotifyContent() {
		return notifyContent;
	}

	public void setNotifyContent(String notifyContent) {
		this.notifyContent = notifyContent;
	}

	public String getNotifyHtmlContent() {
		return notifyHtmlContent;
	}

	public void setNotifyHtmlContent(String notifyHtmlContent) {
		this.notifyHtmlContent = notifyHtmlContent;
	}

	/**
	 * isRead here is a Short, while each receiver row keeps its own String flag; no code here
	 * relates the two.
	 */
	public Short getIsRead() {
		return isRead;
	}

	public void setIsRead(Short isRead) {
		this.isRead = isRead;
	}

	public String getNotifierName() {
		return notifierName;
	}

	public void setNotifierName(String notifierName) {
		this.notifierName = notifierName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public boolean isDelBeforeSave() {
		return delBeforeSave;
	}

	/**
	 * Only stores the flag; it starts false with both constructors.
	 */
	public void setDelBeforeSave(boolean delBeforeSave) {
		this.delBeforeSave = delBeforeSave;
	}

	public List<BpmOperNotifyRecerPo> getBpmOperNotifyRecerPoList() {
		return bpmOperNotifyRecerPoList;
	}

	/**
	 * Stores the list reference as given and does not write this notification's id into each
	 * receiver's notifyId, so the receivers keep whatever notifyId the caller put there.
	 */
	public void setBpmOperNotifyRecerPoList(List<BpmOperNotifyRecerPo> bpmOperNotifyRecerPoList) {
		this.bpmOperNotifyRecerPoList = bpmOperNotifyRecerPoList;
	}
}
