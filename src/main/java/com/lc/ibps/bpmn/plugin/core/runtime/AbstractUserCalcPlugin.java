/*
 * Base for the user calculation plugins, which override execute; run is the shared step that
 * evaluates a list of user rules through UserAssignRuleQueryHelper.
 */
package com.lc.ibps.bpmn.plugin.core.runtime;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.runtime.IBpmUserCalcPlugin;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleQueryHelper;

import java.util.List;

/**
 * 人员计算插件基类。
 */
public abstract class AbstractUserCalcPlugin implements IBpmUserCalcPlugin {

	/** 只预览人员时由调用方在本线程置为 true，用完移除。 */
	public static ThreadLocal<Boolean> isPreVrewModel = new ThreadLocal<Boolean>();

	/** 按顺序计算各人员规则，去掉重复的身份。 */
	@Override
	public List<BpmIdentity> run(BpmUserCalcPluginSession session, List<UserAssignRule> userAssignRules) {
		// A null rule list yields an empty list, and every calc plugin is handed this same
		// session.
		return UserAssignRuleQueryHelper.queryExtract(userAssignRules, session);
	}
}
