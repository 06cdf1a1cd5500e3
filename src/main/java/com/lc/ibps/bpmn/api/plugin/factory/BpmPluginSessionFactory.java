/*
 * Builds plugin sessions. The task action session is built from the engine task being handled and
 * its finish command. User calculation sessions are built from process variables, and one overload
 * adds the business data object.
 */
package com.lc.ibps.bpmn.api.plugin.factory;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;

import java.util.Map;

/**
 * 插件会话工厂。
 */
public interface BpmPluginSessionFactory {

	TaskActionPluginSession buildTaskActionPluginSession(BpmDelegateTask bpmDelegateTask, TaskFinishCmd taskFinishCmd);

	BpmUserCalcPluginSession buildBpmUserCalcPluginSession(Map<String, Object> variables);

	BpmUserCalcPluginSession buildBpmUserCalcPluginSession(Map<String, Object> variables, IDataObject dataObject);
}
