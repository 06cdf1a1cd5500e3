/*
 * Mutable notification payload carried by TaskNotifyEvent: template variables, recipients as
 * string maps, and the ActionType.
 */
package com.lc.ibps.bpmn.api.event;

import com.lc.ibps.bpmn.api.constant.ActionType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务通知数据：模板变量、接收人和动作类型。
 */
public class NotifyTaskModel {
	/**
	 * Starts as an empty HashMap, so addVars works without setup; adding the same key again
	 * overwrites the earlier value.
	 */
	private Map<String, Object> vars = new HashMap<String, Object>();
	/**
	 * Null until setIdentitys is called.
	 */
	private List<Map<String, String>> identitys;
	private ActionType actionType;

	/**
	 * Returns this so calls can be chained.
	 */
	public NotifyTaskModel addVars(String key, Object value) {
		vars.put(key, value);
		return this;
	}

	public Map<String, Object> getVars() {
		return vars;
	}

	public List<Map<String, String>> getIdentitys() {
		return identitys;
	}

	public void setIdentitys(List<Map<String, String>> identitys) {
		this.identitys = identitys;
	}

	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}
}
