/*
 * Spring service that builds plugin sessions: one for task actions from a delegate task and its
 * finish command, and one for user calculation from process variables with or without a data
 * object. Each call returns a new session, and the factory keeps no state.
 */
package com.lc.ibps.bpmn.plugin.core.factory;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.plugin.factory.BpmPluginSessionFactory;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.plugin.core.session.DefaultBpmUserCalcPluginSession;
import com.lc.ibps.bpmn.plugin.core.session.DefaultTaskActionPluginSession;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 插件会话工厂。
 */
@Service
public class DefaultBpmPluginSessionFactory implements BpmPluginSessionFactory {

	@Override
	public TaskActionPluginSession buildTaskActionPluginSession(BpmDelegateTask bpmDelegateTask, TaskFinishCmd taskFinishCmd) {
		// Arguments are passed on without checks.
		return new DefaultTaskActionPluginSession(bpmDelegateTask, taskFinishCmd);
	}

	@Override
	public BpmUserCalcPluginSession buildBpmUserCalcPluginSession(Map<String, Object> variables) {
		// Same as the two-argument overload with a null data object.
		return new DefaultBpmUserCalcPluginSession(variables, null);
	}

	@Override
	public BpmUserCalcPluginSession buildBpmUserCalcPluginSession(Map<String, Object> variables, IDataObject dataObject) {
		return new DefaultBpmUserCalcPluginSession(variables, dataObject);
	}
}
