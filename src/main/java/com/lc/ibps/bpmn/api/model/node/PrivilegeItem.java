/*
 * Mutable bean tying one PrivilegeMode to the assignment rules that decide who holds it; both
 * fields are null until set.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.PrivilegeMode;

import java.util.List;

/**
 * 会签特权项：特权模式及拥有特权的人员规则。
 */
public class PrivilegeItem {

	private PrivilegeMode privilegeMode;
	/**
	 * Stored as given, not copied.
	 */
	private List<UserAssignRule> userRuleList;

	public PrivilegeMode getPrivilegeMode() {
		return privilegeMode;
	}

	public void setPrivilegeMode(PrivilegeMode privilegeMode) {
		this.privilegeMode = privilegeMode;
	}

	public List<UserAssignRule> getUserRuleList() {
		return userRuleList;
	}

	public void setUserRuleList(List<UserAssignRule> userRuleList) {
		this.userRuleList = userRuleList;
	}
}
