/*
 * Builds a status and border colour for each node of a process instance so its diagram can be
 * drawn. Approval records of the running instance are read first, and history records are read
 * when none exist. These are walked newest first, and the first record met for each node id
 * decides that node, so each node shows its latest state. A sign node takes its status from its
 * task and sign-result tables, and any other node takes the approval status. The colour is looked
 * up from the status in the shared status-colour map.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.image.FlowImageStyle;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.service.BpmProcStatusService;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;
import com.lc.ibps.bpmn.utils.FlowStatusColorUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 流程图片根据实例，显示状态
 *
 */
public class BpmProcStatusServiceImpl implements BpmProcStatusService{
	private Logger logger = LoggerFactory.getLogger(getClass());
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmInstHisRepository bpmInstHisRepository;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmTaskSignRepository bpmTaskSignRepository;
	
	@Override
	public Map<String,FlowImageStyle> getProcInstStatus(String procInstId) {
		Map<String,String> statusColorMap = FlowStatusColorUtil.getStatusColorMap();
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		queryFilter.setPage(null);
		queryFilter.addFilter("proc_inst_id_", procInstId, QueryOP.EQUAL);
		List<BpmApprovePo> approves = bpmApproveRepository.query(queryFilter);
		if(BeanUtils.isEmpty(approves)){
			// Used only when the running instance has no approval records.
			approves = bpmApproveRepository.queryHistorys(procInstId);
			// 历史记录按时间先后排列，倒序后与运行中的记录一样最新的在前
			Collections.reverse(approves);
		}
		
		Map<String,FlowImageStyle> statusMap = new HashMap<String,FlowImageStyle>();
		if(BeanUtils.isEmpty(approves)) return statusMap;
		for(BpmApprovePo approve : approves){
			// The definition id comes from the running instance first and the historic instance
			// second; when neither is found, the approval status is used as it is.
			String procDefId = null;
			String instId = approve.getProcInstId();
			BpmInstPo inst = bpmInstRepository.get(instId);
			if(BeanUtils.isNotEmpty(inst)){
				procDefId = inst.getProcDefId();
			}
			BpmInstHisPo hisInst = bpmInstHisRepository.get(instId);
			if(StringUtil.isEmpty(procDefId) && BeanUtils.isNotEmpty(hisInst)){
				procDefId = hisInst.getProcDefId();
			}
			
			String nodeId = approve.getTaskKey();
			// Because records run newest first, skipping nodes already seen keeps each node's
			// latest status.
			if(statusMap.containsKey(nodeId)) continue;
			
			String status = null;
			String approveStatus = approve.getStatus();
			if(StringUtil.isEmpty(procDefId)){
				status = approveStatus;
			}else{
				IBpmNodeDefine bpmNodeDefine = bpmDefineReader.getNode(procDefId, nodeId);
				//节点ID为startNode且找不到节点时，取流程的开始节点
				if(null == bpmNodeDefine && "startNode".equalsIgnoreCase(nodeId)){
					IBpmNodeDefine startDefine = bpmDefineReader.getStartEvent(procDefId);
					nodeId = startDefine.getNodeId(); 
					bpmNodeDefine = startDefine;
				}
				if(null==bpmNodeDefine){//nodeId不存在节点的情况
					logger.debug("节点ID[{}]",nodeId);
				}else{
					logger.debug("节点名称[{}]节点类型[{}]",bpmNodeDefine.getName(),bpmNodeDefine.getType());
				}
				// While tasks still exist at the sign node it stays pending; once none exist, the
				// last sign result is used, or pending if no result has been recorded.
				if(bpmNodeDefine instanceof SignNodeDefine){// 会签
					if(BeanUtils.isEmpty(bpmTaskRepository.findByInstAndNode(instId, nodeId))){
						BpmTaskSignPo bpmTaskSign = bpmTaskSignRepository.getLastResult(instId, nodeId);
						if(!BeanUtils.isEmpty(bpmTaskSign)){
							status = bpmTaskSign.getSignResult();
						}else{
							status = NodeStatus.PENDING.getKey();
						}
					}else{
						status = NodeStatus.PENDING.getKey();
					}
				} else {
					// 所有节点流程审批结果获取
					status = approveStatus;		
				}
			}
			
			// A status with no entry in the colour map gives a null border colour, but the status
			// is still recorded.
			String color = statusColorMap.get(status);
			FlowImageStyle imageStyle = new FlowImageStyle();
			imageStyle.setBorderColor(color);
			imageStyle.setStatus(status);
			statusMap.put(nodeId, imageStyle);
		}
		return statusMap;
	}		
}
