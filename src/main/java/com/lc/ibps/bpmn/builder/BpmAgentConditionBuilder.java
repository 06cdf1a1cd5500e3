/*
 * Adds the agent's display name to delegation-condition records from the "name" field of the JSON
 * that the party service returns for the agent id. The list form applies this to each element and
 * returns early on an empty list.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import java.util.List;

/**
 * 委托条件设置管理builder
 * 说明：添加上 代理人姓名展现
 *
 */
public class BpmAgentConditionBuilder {

	/**
	 * 委托条件设置管理list
	 * @param pos 列表
	 */
	public static void build(List<BpmAgentConditionPo> pos){
		if(BeanUtils.isEmpty(pos)) return;

		for(BpmAgentConditionPo po : pos){
			build(po);
		}
	}

	/**
	 * 委托条件设置管理明细
	 * @param po 委托条件设置管理对象
	 */
	public static void build(BpmAgentConditionPo po){
		if(BeanUtils.isEmpty(po)) return;

		// 转换代理人姓名
		IPartyEntityService partyUserService = AppUtil.getBean(IPartyEntityService.class);
		// The agent id is passed on without an emptiness check; a reply that is not a JSON object
		// leaves the name as it was.
		String agenter = partyUserService.getByIdJson(po.getAgenterId());
		if (JacksonUtil.isJsonObject(agenter)) {
			po.setAgenterName(JacksonUtil.getString(agenter, "name"));
		}

	}
}
