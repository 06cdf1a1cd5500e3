/*
 * Computes the identities assigned to a node. It works either from a plugin definition or from a
 * list of user assignment rules, and it reads the variables and business data in the session.
 */
package com.lc.ibps.bpmn.api.plugin.runtime;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;

import java.util.List;

/**
 * 人员计算插件。
 */
public interface IBpmUserCalcPlugin {

	List<BpmIdentity> execute(BpmUserCalcPluginSession session, IBpmPluginDefine pluginDefine);

	List<BpmIdentity> run(BpmUserCalcPluginSession session, List<UserAssignRule> userAssignRules);
}
