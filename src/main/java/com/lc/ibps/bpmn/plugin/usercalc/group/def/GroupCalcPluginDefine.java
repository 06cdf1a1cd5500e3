/*
 * Bean carrying the two calc attributes the group plugin reads: comma-separated group ids and the
 * group type that picks how members are looked up.
 */
package com.lc.ibps.bpmn.plugin.usercalc.group.def;

import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

/**
 * 组成员插件定义：组ID（逗号分隔）及组类型（group 为用户组，其余为参与者类型，如 org、role、position；
 * 为空时不限参与者类型）。
 */
public class GroupCalcPluginDefine implements IBpmPluginDefine {

	private String ids;
	private String groupType;

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
}
