/*
 * Looks up task action handlers by action name and returns the handler and its definition through
 * separate calls. It also lists every definition so the buttons can be built.
 */
package com.lc.ibps.bpmn.api.plugin.task;

import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.ITaskActionHandler;

import java.util.List;

/**
 * 任务动作处理器配置（bean名 taskActionHandlerConfig），按动作名取处理器及其定义。
 */
public interface TaskActionHandlerConfig {

	ITaskActionHandler getTaskActionHandler(String actionName);

	ITaskActionHandlerDefine getTaskActionHandlerDef(String actionName);

	List<ITaskActionHandlerDefine> getAllActionHandlerDefList();
}
