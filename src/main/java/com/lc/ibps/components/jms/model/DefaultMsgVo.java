/*
 * Value object with final fields for one queue message, set only through the constructor.
 */
package com.lc.ibps.components.jms.model;

import java.util.List;

/**
 * 队列消息：标题、内容、发送人、接收人、消息类型。
 */
public class DefaultMsgVo {

	private final String subject;
	private final String content;
	private final String senderId;
	private final List<String> receiverIds;
	private final String msgType;

	public DefaultMsgVo(String subject, String content, String senderId, List<String> receiverIds, String msgType) {
		this.subject = subject;
		this.content = content;
		this.senderId = senderId;
		// The caller's list is stored as it is, so later changes to that list show through
		// getReceiverIds.
		this.receiverIds = receiverIds;
		this.msgType = msgType;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public String getSenderId() {
		return senderId;
	}

	public List<String> getReceiverIds() {
		return receiverIds;
	}

	public String getMsgType() {
		return msgType;
	}

	@Override
	public String toString() {
		// Example: type "mail", subject "s", sender "u1", receivers [u2] and content "c" give
		// "[mail] s from u1 to [u2]: c"; null parts print as "null".
		return "[" + msgType + "] " + subject + " from " + senderId + " to " + receiverIds + ": " + content;
	}
}
