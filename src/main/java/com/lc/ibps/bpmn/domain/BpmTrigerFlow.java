/*
 * Stores trigger flows with their parameter rows for process nodes. saveCascade writes the current
 * data as the main row, then its parameters. save(procDefId, nodeList) first clears each node's
 * stored flows with their parameters. It then feeds every flow of the node through setData and
 * saveCascade. deleteByIdsCascade removes the parameters of each stored flow before the flows
 * themselves.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.model.node.ITrigerFlow;
import com.lc.ibps.bpmn.model.setting.BpmDefineNode;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerFlowDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerFlowQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import java.util.List;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * [业务模型]非模版任务处理扩展数据<br>
 * 
 * 
 */
@Service
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class BpmTrigerFlow extends AbstractDomain<String, BpmTrigerFlowPo> {
	private BpmTrigerFlowDao bpmTrigerFlowDao = null;
	private BpmTrigerFlowQueryDao bpmTrigerFlowQueryDao = null;
	private BpmTrigerParamDao bpmTrigerParamDao = null;

	protected void init() {
		this.bpmTrigerFlowDao = AppUtil.getBean(BpmTrigerFlowDao.class);
		this.bpmTrigerFlowQueryDao = AppUtil.getBean(BpmTrigerFlowQueryDao.class);
		this.bpmTrigerParamDao = AppUtil.getBean(BpmTrigerParamDao.class);

		setDao(this.bpmTrigerFlowDao);
	}
	
	/**
	 * A non-empty id is treated as new only when the query DAO has no row for it. An empty id
	 * leaves the flag unchanged.
	 */
	@Override
	protected void onSave() {
		if (BeanUtils.isNotEmpty(getId())) {// 默认自动生成的id为空，不为空则判断数据库中是否存在该id的纪录
			setNewFlag(BeanUtils.isEmpty(this.bpmTrigerFlowQueryDao.get(getId())));
		}
	}

	/**
	 * 保存非模版任务处理扩展数据。
	 */
	public void saveCascade() {
		// 非模版任务处理扩展数据
		save();
		
		//新增或者更新前，清空之前的关联关系
		if(getData().isDelBeforeSave()){
			//前面标识了需要删除，这里删除之前的关联实例。
			this.bpmTrigerParamDao.deleteByMainId(getData().getId());
		}

		// 流程触发明细表
		if (BeanUtils.isNotEmpty(getData().getBpmTrigerParamPoList())) {

			for (BpmTrigerParamPo param : getData().getBpmTrigerParamPoList()) {
				// 主表ID
				param.setId(null);
				param.setTrigerId(getData().getId());
				this.bpmTrigerParamDao.create(param);
			}
		}
	}

	/**
	 * 根据id批量删除。
	 * 
	 * @param ids
	 */
	public void deleteByIdsCascade(String[] ids) {
		// 非模版任务处理扩展数据
		for (String id : ids) {
			// An id with no stored flow has no parameters removed, but deleteByIds below still
			// receives every id.
			BpmTrigerFlowPo flow = this.bpmTrigerFlowQueryDao.get(id);
			if (BeanUtils.isNotEmpty(flow) && BeanUtils.isNotEmpty(flow.getId())) {
				this.bpmTrigerParamDao.deleteByMainId(flow.getId());
			}
		}
		deleteByIds(ids);
	}
	
	/**
	 * 保存触发流程
	 * @param procDefId
	 * @param nodeList
	 */
	public void save(String procDefId, List<BpmDefineNode> nodeList){
		for(BpmDefineNode node: nodeList){
			List<ITrigerFlow> flows = node.getTrigerFlows();
			
			// Stored flows are loaded only to delete their parameter rows before
			// deleteByProcNodeId removes the flows.
			List<BpmTrigerFlowPo> trigerFlows = this.bpmTrigerFlowQueryDao.findByDefIdAndNodeId(procDefId, node.getId());
			
			if(BeanUtils.isNotEmpty(trigerFlows)){
				for(BpmTrigerFlowPo flow:trigerFlows){
					this.bpmTrigerParamDao.deleteByMainId(flow.getId());
				}
				this.bpmTrigerFlowDao.deleteByProcNodeId(procDefId,node.getId());
			}

			if (BeanUtils.isEmpty(flows)) {
				continue;
			}
			for (ITrigerFlow flow : flows) {
				// Each flow is cast to BpmTrigerFlowPo and becomes this instance's data, so the
				// instance ends holding the last flow saved.
				this.setData((BpmTrigerFlowPo)flow);
				saveCascade();
			}
		}
	}
}
