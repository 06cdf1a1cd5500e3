/*
 * One receiver of a notification: notifyId links it to the notification, receiverId names who
 * receives it, and isRead is a String flag, unlike the Short isRead on BpmOperNotifyPo. Accessors
 * store and return values unchanged.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程通知的接收人。
 */
public class BpmOperNotifyRecerPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String notifyId;
	protected String receiverId;
	/** Y/N */
	protected String isRead;

	public String getNotifyId() {
		return notifyId;
	}

	public void setNotifyId(String notifyId) {
		this.notifyId = notifyId;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
}
