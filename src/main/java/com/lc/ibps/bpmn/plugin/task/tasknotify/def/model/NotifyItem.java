/*
 * Plain bean for one notify entry, pairing a comma-separated message type string with the
 * recipient rules it is sent under; the setters store values as given.
 */
package com.lc.ibps.bpmn.plugin.task.tasknotify.def.model;

import com.lc.ibps.bpmn.api.model.node.UserAssignRule;

import java.util.List;

/**
 * 通知项：消息类型（逗号分隔）及接收人规则。
 */
public class NotifyItem {

	private String messageTypes;
	private List<UserAssignRule> userAssignRules;

	public String getMessageTypes() {
		return messageTypes;
	}

	public void setMessageTypes(String messageTypes) {
		this.messageTypes = messageTypes;
	}

	public List<UserAssignRule> getUserAssignRules() {
		return userAssignRules;
	}

	public void setUserAssignRules(List<UserAssignRule> userAssignRules) {
		this.userAssignRules = userAssignRules;
	}
}
