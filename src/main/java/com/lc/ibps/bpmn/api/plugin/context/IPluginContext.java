package com.lc.ibps.bpmn.api.plugin.context;

/**
 * 插件上下文。
 */
public interface IPluginContext {
}
