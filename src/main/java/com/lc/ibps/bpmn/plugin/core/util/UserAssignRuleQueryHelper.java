/*
 * Evaluates user rules by calling, for every query-capable context in each rule, the plugin bean
 * that context names, and concatenating the identities; queryExtract then collapses duplicates.
 */
package com.lc.ibps.bpmn.plugin.core.util;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.api.plugin.context.IUserQueryPluginContext;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 按人员规则计算人员：规则内各人员计算插件的结果依次合并。
 */
public class UserAssignRuleQueryHelper {

	/** 各规则的人员，按规则及插件的顺序，可能重复。 */
	public static List<BpmIdentity> query(List<UserAssignRule> rules, BpmUserCalcPluginSession session) {
		List<BpmIdentity> identities = new ArrayList<BpmIdentity>();
		if (rules == null) {
			return identities;
		}
		for (UserAssignRule rule : rules) {
			// Rules without a calc list contribute nothing instead of failing.
			if (rule.getCalcPluginContextList() == null) {
				continue;
			}
			for (IBpmPluginContext context : rule.getCalcPluginContextList()) {
				// Contexts that cannot name a query plugin are skipped.
				if (context instanceof IUserQueryPluginContext) {
					IUserQueryPluginContext queryContext = (IUserQueryPluginContext) context;
					identities.addAll(AppUtil.getBean(queryContext.getUserQueryPluginClass()).execute(session, queryContext.getBpmPluginDefine()));
				}
			}
		}
		return identities;
	}

	/** 同 query，去掉重复的身份（保留第一次出现的）。 */
	public static List<BpmIdentity> queryExtract(List<UserAssignRule> rules, BpmUserCalcPluginSession session) {
		// LinkedHashSet keeps first-seen order and relies on BpmIdentity equality, so [a, b, a]
		// becomes [a, b].
		return new ArrayList<BpmIdentity>(new LinkedHashSet<BpmIdentity>(query(rules, session)));
	}
}
