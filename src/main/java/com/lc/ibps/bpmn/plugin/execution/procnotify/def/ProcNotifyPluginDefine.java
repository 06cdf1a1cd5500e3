/*
 * Holds the process notify setting as a map from event type to that event's notify items.
 */
package com.lc.ibps.bpmn.plugin.execution.procnotify.def;

import com.lc.ibps.bpmn.api.constant.EventType;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyVo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 流程通知插件定义：按事件的通知。
 */
public class ProcNotifyPluginDefine implements IBpmPluginDefine {

	/**
	 * Insertion-ordered, so events are written back in the order they were parsed.
	 */
	private Map<EventType, NotifyVo> notifyVoMap = new LinkedHashMap<EventType, NotifyVo>();

	public Map<EventType, NotifyVo> getNotifyVoMap() {
		return notifyVoMap;
	}
}
