/*
 * Plugin context for user queries that names the user calculation plugin class to run.
 */
package com.lc.ibps.bpmn.api.plugin.context;

import com.lc.ibps.bpmn.api.plugin.runtime.IBpmUserCalcPlugin;

/**
 * 人员查询插件上下文。
 */
public interface IUserQueryPluginContext extends IBpmPluginContext {

	Class<? extends IBpmUserCalcPlugin> getUserQueryPluginClass();
}
