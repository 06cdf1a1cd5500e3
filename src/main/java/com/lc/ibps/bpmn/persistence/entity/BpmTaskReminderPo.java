/*
 * Describes one reminder set on a node of a process definition: the related node, event and time
 * type it counts from, a cron expression and a script, the start, interval and number of sends, a
 * due time and action, and message bodies in HTML and plain text, each with a message type. It
 * implements IReminderDef so the definition can be used through that interface. The class only
 * stores these values: it parses no cron text and runs no script.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.node.IReminderDef;

/**
 * 节点的催办定义。
 */
public class BpmTaskReminderPo extends AbstractPo<String> implements IReminderDef {

	private static final long serialVersionUID = 1L;

	protected String name;
	protected String procDefId;
	protected String nodeId;
	protected String relNodeId;
	protected String relNodeEvent;
	protected String relTimeType;
	/**
	 * Stored as plain text and not checked here.
	 */
	protected String cronExpression;
	protected String callScript;
	/**
	 * startTime and intervalTime are Integers with no unit or range checked here; both are null
	 * until set.
	 */
	protected Integer startTime;
	protected Integer intervalTime;
	/**
	 * A Short, so setSendTimes takes values up to 32767.
	 */
	protected Short sendTimes;
	/**
	 * An Integer amount here, unlike the Date dueTime on BpmTaskPo; this class does not fix its
	 * unit.
	 */
	protected Integer dueTime;
	protected String dueAction;
	/**
	 * Each body has its own type field: msgTypeHtml goes with html and msgTypePt with plainText.
	 */
	protected String msgTypeHtml;
	protected String html;
	protected String msgTypePt;
	protected String plainText;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getRelNodeId() {
		return relNodeId;
	}

	public void setRelNodeId(String relNodeId) {
		this.relNodeId = relNodeId;
	}

	public String getRelNodeEvent() {
		return relNodeEvent;
	}

	public void setRelNodeEvent(String relNodeEvent) {
		this.relNodeEvent = relNodeEvent;
	}

	public String getRelTimeType() {
		return relTimeType;
	}

	public void setRelTimeType(String relTimeType) {
		this.relTimeType = relTimeType;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	public String getCallScript() {
		return callScript;
	}

	public void setCallScript(String callScript) {
		this.callScript = callScript;
	}

	public Integer getStartTime() {
		return startTime;
	}

	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}

	public Integer getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(Integer intervalTime) {
		this.intervalTime = intervalTime;
	}

	public Short getSendTimes() {
		return sendTimes;
	}

	public void setSendTimes(Short sendTimes) {
		this.sendTimes = sendTimes;
	}

	public Integer getDueTime() {
		return dueTime;
	}

	public void setDueTime(Integer dueTime) {
		this.dueTime = dueTime;
	}

	public String getDueAction() {
		return dueAction;
	}

	public void setDueAction(String dueAction) {
		this.dueAction = dueAction;
	}

	public String getMsgTypeHtml() {
		return msgTypeHtml;
	}

	public void setMsgTypeHtml(String msgTypeHtml) {
		this.msgTypeHtml = msgTypeHtml;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getMsgTypePt() {
		return msgTypePt;
	}

	public void setMsgTypePt(String msgTypePt) {
		this.msgTypePt = msgTypePt;
	}

	public String getPlainText() {
		return plainText;
	}

	public void setPlainText(String plainText) {
		this.plainText = plainText;
	}
}
