/*
 * Session handed to user calculation plugins: the process variables and the business data, which
 * may be absent.
 */
package com.lc.ibps.bpmn.api.plugin.session;

import com.lc.ibps.api.bo.model.IDataObject;

import java.util.Map;

/**
 * 人员计算插件会话。
 */
public interface BpmUserCalcPluginSession {

	Map<String, Object> getVariables();

	/** 业务数据，可为null。 */
	IDataObject getDataObject();
}
