/*
 * Holds a node's user assignment rule list as given to the constructor; UserAssignPlugin reads it
 * to compute the node's executors.
 */
package com.lc.ibps.bpmn.plugin.task.userassign.def;

import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

import java.util.List;

/**
 * 节点人员插件定义：人员规则。
 */
public class UserAssignPluginDefine implements IBpmPluginDefine {

	private List<UserAssignRule> ruleList;

	public UserAssignPluginDefine(List<UserAssignRule> ruleList) {
		this.ruleList = ruleList;
	}

	public List<UserAssignRule> getRuleList() {
		return ruleList;
	}
}
