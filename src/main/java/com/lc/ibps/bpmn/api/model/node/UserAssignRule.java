/*
 * Named assignment rule whose people come from its calculation plugin contexts; the list is null
 * until set and is stored without copying.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;

import java.util.List;

/**
 * 人员分配规则：由若干人员计算插件组成。
 */
public class UserAssignRule {

	private String name;
	private List<IBpmPluginContext> calcPluginContextList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** 人员计算插件的上下文 */
	public List<IBpmPluginContext> getCalcPluginContextList() {
		return calcPluginContextList;
	}

	public void setCalcPluginContextList(List<IBpmPluginContext> calcPluginContextList) {
		this.calcPluginContextList = calcPluginContextList;
	}
}
