/*
 * Fills display fields on notification (CC) records for one user: whether that user has read the
 * notice, the notifier's name, the node name and the process definition name. The forms without a
 * user id use the current context user. The list forms apply the single-record form to each
 * element. A lookup that finds nothing leaves its field unchanged; the read flag is the exception
 * and is always set.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRepository;

import java.util.List;

/**
 * 通知CC(General notice)管理builder
 * 说明：添加上  接收人姓名展现
 *
 */
public class BpmOperNotifyBuilder {

	/**
	 * 通知CC(General notice)管理list
	 * @param pos 列表
	 */
	public static void build(List<BpmOperNotifyPo> pos){
		if(BeanUtils.isEmpty(pos)) return;

		for(BpmOperNotifyPo po : pos){
			build(po);
		}
	}

	/**
	 * 通知CC(General notice)管理明细
	 * @param po 通知CC(General notice)管理对象
	 */
	public static void build(BpmOperNotifyPo po){
		// The current user id from the request context decides whose read state is reported.
		build(po,ContextUtil.getCurrentUserId());
	}

	/**
	 * 通知CC(General notice)管理list
	 * @param pos 列表
	 */
	public static void build(List<BpmOperNotifyPo> pos,String userId){
		if(BeanUtils.isEmpty(pos)) return;

		for(BpmOperNotifyPo po : pos){
			build(po,userId);
		}
	}

	/**
	 * 根据当前用户信息组建数据。
	 * @param po
	 */
	public static void build(BpmOperNotifyPo po,String userId){
		if(BeanUtils.isEmpty(po)) return;

		BpmOperNotifyRepository notifyRepository= AppUtil.getBean(BpmOperNotifyRepository.class);
		// The repository answers per notice and user; only an exact "Y" gives 1, and any other
		// answer, including null, gives 0.
		Short status="Y".equals(notifyRepository.isRead(po.getId(),userId))?(short)1:(short)0;
        po.setIsRead(status);

		// 转换接受人姓名
		IPartyEntityService partyUserService = AppUtil.getBean(IPartyEntityService.class);
		// The notifier id is passed on unchecked; a reply that is not a JSON object leaves the
		// name as it was.
		String executor = partyUserService.getByIdJson(po.getNotifier());
		if (JacksonUtil.isJsonObject(executor)) {
			po.setNotifierName(JacksonUtil.getString(executor, "name"));
		}

		// 转换节点名称
		if (BeanUtils.isNotEmpty(po.getNodeId())) {
			IBpmDefineReader defineReader = AppUtil.getBean(IBpmDefineReader.class);
			// The node is looked up by the pair of definition id and node id, and the lookup is
			// skipped entirely when the notice has no node id.
			IBpmNodeDefine bpmNodeDefine = defineReader.getNode(po.getProcDefId(), po.getNodeId());
			if (BeanUtils.isNotEmpty(bpmNodeDefine)) {
				po.setNodeName(bpmNodeDefine.getName());
			}
		}

		// 转换流程定义名称
		BpmDefineService defService = AppUtil.getBean(BpmDefineService.class);
		// The definition name comes from a lookup by id rather than by key.
		IBpmDefine bpmDef = defService.getBpmDefinitionByDefId(po.getProcDefId());
		if(BeanUtils.isNotEmpty(bpmDef)){
			po.setProcDefName(bpmDef.getName());
		}
	}

}
