/*
 * Resolves people from user-calculation plugin settings and process variables: query returns
 * BpmIdentity values, while queryUsers and queryUser return user maps, the latter for one plugin
 * and its assignment rules.
 */
package com.lc.ibps.bpmn.api.identity;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.api.plugin.runtime.IBpmUserCalcPlugin;

import java.util.List;
import java.util.Map;

/**
 * 通过人员插件查询人员。
 */
public interface IUserPluginQueryHelper {

	List<BpmIdentity> query(List<IBpmPluginContext> contexts, Map<String, Object> variables);

	List<Map<String, String>> queryUsers(List<IBpmPluginContext> contexts, Map<String, Object> variables);

	List<Map<String, String>> queryUser(IBpmUserCalcPlugin userQueryPlugin, List<UserAssignRule> userAssignRules,
			Map<String, Object> variables);
}
