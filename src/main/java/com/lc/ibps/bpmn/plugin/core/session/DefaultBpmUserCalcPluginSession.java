/*
 * Carries process variables and a business data object to user calculation plugins; both are
 * stored as passed in final fields, so later changes to the map are visible and null stays null.
 */
package com.lc.ibps.bpmn.plugin.core.session;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;

import java.util.Map;

/**
 * 人员计算插件会话。
 */
public class DefaultBpmUserCalcPluginSession implements BpmUserCalcPluginSession {

	private final Map<String, Object> variables;
	private final IDataObject dataObject;

	public DefaultBpmUserCalcPluginSession(Map<String, Object> variables, IDataObject dataObject) {
		this.variables = variables;
		this.dataObject = dataObject;
	}

	@Override
	public Map<String, Object> getVariables() {
		return variables;
	}

	@Override
	public IDataObject getDataObject() {
		return dataObject;
	}
}
