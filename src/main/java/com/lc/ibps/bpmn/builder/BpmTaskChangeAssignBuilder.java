/*
 * Fills the executor's display name on transfer participant records from the "name" field of the
 * JSON that the party service returns for the executor id. The list form applies this to each
 * element and returns early when the list is empty.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

import java.util.List;

/**
 * 转办任务参与者 管理builder
 */
public class BpmTaskChangeAssignBuilder {
	/**
	 * 转办任务参与者list
	 * @param pos 列表
	 */
	public static void build(List<BpmTaskChangeAssignPo> pos){
		if(BeanUtils.isEmpty(pos)) return;

		for(BpmTaskChangeAssignPo po : pos){
			build(po);
		}
	}

	/**
	 * 转办任务参与者明细
	 * @param po 转办任务参与者对象
	 */
	public static void build(BpmTaskChangeAssignPo po){
		if(BeanUtils.isEmpty(po)) return;

		// 转换执行者姓名
		IPartyEntityService partyUserService = AppUtil.getBean(IPartyEntityService.class);
		String executor = partyUserService.getByIdJson(po.getExecutor());
		// A reply that is not a JSON object leaves the executor name unchanged.
		if (JacksonUtil.isJsonObject(executor)) {
			po.setExecutorName(JacksonUtil.getString(executor, "name"));
		}

	}

}
