/*
 * Registered context for the user calc type; UserAssignRuleParser picks it when a calc's
 * pluginType equals user, and UserCalcPlugin turns its ids into identities.
 */
package com.lc.ibps.bpmn.plugin.usercalc.user.context;

import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.IBpmUserCalcPlugin;
import com.lc.ibps.bpmn.plugin.core.context.AbstractUserCalcPluginContext;
import com.lc.ibps.bpmn.plugin.usercalc.user.def.UserCalcPluginDefine;
import com.lc.ibps.bpmn.plugin.usercalc.user.runtime.UserCalcPlugin;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 指定用户：&lt;bpm:calc pluginType="user" ids="用户ID,..."/&gt;。
 */
@Component
@Scope("prototype")
public class UserCalcPluginContext extends AbstractUserCalcPluginContext {

	@Override
	public String getType() {
		return "user";
	}

	@Override
	protected Class<? extends IBpmPluginDefine> getDefineClass() {
		// UserCalcPlugin casts its define to this class, so the two must stay paired.
		return UserCalcPluginDefine.class;
	}

	@Override
	public Class<? extends IBpmUserCalcPlugin> getUserQueryPluginClass() {
		return UserCalcPlugin.class;
	}
}
