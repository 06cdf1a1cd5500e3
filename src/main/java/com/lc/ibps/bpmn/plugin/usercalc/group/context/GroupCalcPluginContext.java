/*
 * Registered context for the group calc type; UserAssignRuleParser picks it when a calc's
 * pluginType equals group, and members are resolved through GroupCalcPlugin.
 */
package com.lc.ibps.bpmn.plugin.usercalc.group.context;

import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.IBpmUserCalcPlugin;
import com.lc.ibps.bpmn.plugin.core.context.AbstractUserCalcPluginContext;
import com.lc.ibps.bpmn.plugin.usercalc.group.def.GroupCalcPluginDefine;
import com.lc.ibps.bpmn.plugin.usercalc.group.runtime.GroupCalcPlugin;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 组成员：&lt;bpm:calc pluginType="group" ids="组ID,..." groupType="group|org|role|position"/&gt;。
 */
@Component
@Scope("prototype")
public class GroupCalcPluginContext extends AbstractUserCalcPluginContext {

	@Override
	public String getType() {
		return "group";
	}

	@Override
	protected Class<? extends IBpmPluginDefine> getDefineClass() {
		// GroupCalcPlugin casts its define to this class, so the two must be changed together.
		return GroupCalcPluginDefine.class;
	}

	@Override
	public Class<? extends IBpmUserCalcPlugin> getUserQueryPluginClass() {
		return GroupCalcPlugin.class;
	}
}
