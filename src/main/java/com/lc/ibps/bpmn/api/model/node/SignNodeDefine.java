/*
 * User task node definition extended with a SignRule and a list of PrivilegeItem entries; both are
 * null until set and are stored without copying.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.List;

/**
 * 会签节点定义：会签规则与特权。
 */
public class SignNodeDefine extends UserTaskNodeDefine {

	private SignRule signRule;
	private List<PrivilegeItem> privilegeList;

	public SignRule getSignRule() {
		return signRule;
	}

	public void setSignRule(SignRule signRule) {
		this.signRule = signRule;
	}

	public List<PrivilegeItem> getPrivilegeList() {
		return privilegeList;
	}

	public void setPrivilegeList(List<PrivilegeItem> privilegeList) {
		this.privilegeList = privilegeList;
	}
}
