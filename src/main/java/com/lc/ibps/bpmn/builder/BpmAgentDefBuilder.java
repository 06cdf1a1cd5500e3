package com.lc.ibps.bpmn.builder;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

import java.util.List;

/**
 * 受托人设置builder
 * 说明：添加上 流程定义名称展现
 *
 */
public class BpmAgentDefBuilder {

	/**
	 * 受托人设置list
	 * @param pos 列表
	 */
	public static void build(List<BpmAgentDefPo> pos){
		if(BeanUtils.isEmpty(pos)) return;

		for(BpmAgentDefPo po : pos){
			build(po);
		}
	}

	/**
	 * 受托人设置明细
	 * @param po 受托人设置对象
	 */
	public static void build(BpmAgentDefPo po){
		if(BeanUtils.isEmpty(po)) return;

		// The definition is resolved by key; an empty or unknown key (deleted definition) leaves
		// the name as it was.
		BpmDefineService defService = AppUtil.getBean(BpmDefineService.class);
		IBpmDefine bpmDef = defService.getBpmDefinitionByDefKey(po.getProcDefKey(),false);
		if(BeanUtils.isNotEmpty(bpmDef)) po.setProcDefName(bpmDef.getName());
	}
}
