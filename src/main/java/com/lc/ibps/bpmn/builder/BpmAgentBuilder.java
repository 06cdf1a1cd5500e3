/*
 * Fills display-only fields on agent records. The agent's and the delegator's names come from the
 * JSON that the party service returns for their ids. The process definition id and name are copied
 * from the definition found by key. The list form applies the single-record form to each element.
 * Each lookup is skipped when its id or key is empty, so a field that cannot be resolved keeps its
 * prior value.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import java.util.List;

/**
 * 流程代理管理builder
 * 说明：添加上 代理人，委托人，流程定义名称展现
 *
 */
public class BpmAgentBuilder {

	/**
	 * 流程代理管理list
	 * @param pos 列表
	 */
	public static void build(List<BpmAgentPo> pos){
		if(BeanUtils.isEmpty(pos)) return;

		for(BpmAgentPo po : pos){
			build(po);
		}
	}

	/**
	 * 流程代理管理明细
	 * @param po 流程代理管理对象
	 */
	public static void build(BpmAgentPo po){
		// Returning early on an empty record means no service bean is fetched for it.
		if(BeanUtils.isEmpty(po)) return;

		// 转换代理人姓名
		IPartyEntityService partyUserService = AppUtil.getBean(IPartyEntityService.class);
		if (BeanUtils.isNotEmpty(po.getAgenterId())) {
			String agenter = partyUserService.getByIdJson(po.getAgenterId());
			// Only a JSON object carries a name field; any other reply leaves the agent name
			// unchanged.
			if (JacksonUtil.isJsonObject(agenter)) {
				po.setAgenterName(JacksonUtil.getString(agenter, "name"));
			}
		}

		// 转换委托人姓名
		if (BeanUtils.isNotEmpty(po.getDelegatorId())) {
			String delegator = partyUserService.getByIdJson(po.getDelegatorId());
			if (JacksonUtil.isJsonObject(delegator)) {
				po.setDelegatorName(JacksonUtil.getString(delegator, "name"));
			}
		}

		// 转换流程定义名称
		if (BeanUtils.isNotEmpty(po.getProcDefKey())) {
			BpmDefineService defService = AppUtil.getBean(BpmDefineService.class);
			// Like the name lookups, a key with no matching definition (deleted) leaves the fields
			// as they were.
			IBpmDefine bpmDef = defService.getBpmDefinitionByDefKey(po.getProcDefKey(), false);
			if (BeanUtils.isNotEmpty(bpmDef)) {
				// The id and the name are taken from the same definition object, so the two stay
				// consistent.
				po.setProcDefId(bpmDef.getDefId());
				po.setProcDefName(bpmDef.getName());
			}
		}

	}
}
