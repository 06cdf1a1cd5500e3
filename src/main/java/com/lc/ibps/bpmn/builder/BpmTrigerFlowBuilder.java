/*
 * Fills display names on trigger-flow configuration records: the flow name comes from the process
 * definition that matches the trigger key, and the action name comes from NodeStatus. When no
 * match is found, each name falls back to the raw key.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

import java.util.List;

/**
 * 触发流程执行任务表单步骤配置信息
 * 
 *
 */
public class BpmTrigerFlowBuilder {
		
	/**
	 * 多个
	 * @param list
	 */
	public static void build(List<BpmTrigerFlowPo> list) {
		if (BeanUtils.isEmpty(list)) {
			return;
		}
		for (BpmTrigerFlowPo item : list) {
			build(item);
		}
	}
	
	/**
	 * 属性赋值
	 * @param po
	 */
	public static void build(BpmTrigerFlowPo po) {
		if(BeanUtils.isEmpty(po)) {
			return;
		}
		
		if (StringUtil.isNotEmpty(po.getTrigerFlowKey())) {
			BpmDefineService bpmDefineService = AppUtil.getBean(BpmDefineService.class);
			// When no definition has this key, the key itself becomes the name.
			IBpmDefine bpmDefine = bpmDefineService.getBpmDefinitionByDefKey(po.getTrigerFlowKey());
			if (BeanUtils.isEmpty(bpmDefine)) {
				po.setTrigerFlowName(po.getTrigerFlowKey());
			} else {
				po.setTrigerFlowName(bpmDefine.getName());
			}
		}
		
		if(StringUtil.isNotEmpty(po.getAction())) {
			// An action unknown to NodeStatus is shown as its raw key; the early return only skips
			// the line below.
			NodeStatus status = NodeStatus.fromKey(po.getAction());
			if(BeanUtils.isEmpty(status)) {
				po.setActionName(po.getAction());
				return ;
			}
			po.setActionName(status.getValue());
		}
	}
}
