package com.lc.ibps.bpmn.api.plugin.runtime;

import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;

/**
 * 任务动作处理器。
 */
public interface ITaskActionHandler {

	/** 办理任务，返回是否成功（Boolean）。 */
	Object execute(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine define);
}
