/*
 * Evaluates a user assignment define by handing its rule list to the inherited run, which queries
 * each calc plugin and removes duplicate identities.
 */
package com.lc.ibps.bpmn.plugin.task.userassign.runtime;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractUserCalcPlugin;
import com.lc.ibps.bpmn.plugin.task.userassign.def.UserAssignPluginDefine;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 按人员规则计算人员的插件（节点人员插件、流程通知插件使用）。
 */
@Service
public class UserAssignPlugin extends AbstractUserCalcPlugin {

	/** 节点人员插件定义的规则给出的人员；其他定义（如通知插件）不指定执行人，结果为空。 */
	@Override
	public List<BpmIdentity> execute(BpmUserCalcPluginSession session, IBpmPluginDefine pluginDefine) {
		// The instanceof check also rejects null, so a missing define gives an empty list rather
		// than an exception.
		if (!(pluginDefine instanceof UserAssignPluginDefine)) {
			return new ArrayList<BpmIdentity>();
		}
		return run(session, ((UserAssignPluginDefine) pluginDefine).getRuleList());
	}
}
