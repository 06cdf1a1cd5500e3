/*
 * Plain settings bean that pairs a node id with its reminder and trigger-flow definitions. The
 * lists are stored and returned exactly as given, and they stay null until set.
 */
package com.lc.ibps.bpmn.model.setting;

import com.lc.ibps.bpmn.api.model.node.IReminderDef;
import com.lc.ibps.bpmn.api.model.node.ITrigerFlow;

import java.util.List;

/**
 * 节点设置：节点ID及其催办、触发流程定义。
 */
public class BpmDefineNode {

	private String id;
	private List<IReminderDef> reminders;
	private List<ITrigerFlow> trigerFlows;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<IReminderDef> getReminders() {
		return reminders;
	}

	public void setReminders(List<IReminderDef> reminders) {
		this.reminders = reminders;
	}

	public List<ITrigerFlow> getTrigerFlows() {
		return trigerFlows;
	}

	public void setTrigerFlows(List<ITrigerFlow> trigerFlows) {
		this.trigerFlows = trigerFlows;
	}
}
