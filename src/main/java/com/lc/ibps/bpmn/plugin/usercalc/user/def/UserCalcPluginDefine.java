/*
 * Bean holding the comma-separated user ids that UserCalcPlugin looks up one by one.
 */
package com.lc.ibps.bpmn.plugin.usercalc.user.def;

import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

/**
 * 指定用户插件定义：用户ID，逗号分隔。
 */
public class UserCalcPluginDefine implements IBpmPluginDefine {

	private String ids;

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}
}
