/*
 * Reads agent records together with their conditions: both loadCascade and findByType first read
 * agent rows through the agent DAO, then fill each row's condition list from the condition DAO
 * keyed by the agent id.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAgent;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 流程代理 repository。
 */
@Repository
public class BpmAgentRepositoryImpl extends AbstractRepository<String, BpmAgentPo, BpmAgent> implements BpmAgentRepository {

	@Resource
	private BpmAgentQueryDao bpmAgentQueryDao;
	@Resource
	private BpmAgentConditionQueryDao bpmAgentConditionQueryDao;

	@Override
	public BpmAgent newInstance() {
		return newInstance(new BpmAgentPo());
	}

	@Override
	public BpmAgent newInstance(BpmAgentPo po) {
		BpmAgent bpmAgent = AppUtil.getBean(BpmAgent.class);
		bpmAgent.setData(po);
		return bpmAgent;
	}

	@Override
	protected IQueryDao<String, BpmAgentPo> getQueryDao() {
		return bpmAgentQueryDao;
	}

	@Override
	public BpmAgentPo loadCascade(String id) {
		// Null when no agent has this id; the condition lookup runs only for a found record, so
		// callers get either null or an agent with its conditions attached.
		BpmAgentPo po = bpmAgentQueryDao.get(id);
		if (po != null) {
			po.setBpmAgentConditionPoList(bpmAgentConditionQueryDao.findByMainId(id));
		}
		return po;
	}

	/**
	 * 委托人在该代理类型下启用的代理，各带其条件（调用方按 (类型, 委托人, 租户) 传参）。
	 * 代理表不分租户，tenantId 不参与过滤。
	 */
	@Override
	public List<BpmAgentPo> findByType(String agentType, String delegatorId, String tenantId) {
		List<BpmAgentPo> list = bpmAgentQueryDao.findByType(agentType, delegatorId, "Y", null);
		// One condition query per returned agent; an empty agent list means no condition queries
		// and an empty result.
		for (BpmAgentPo po : list) {
			po.setBpmAgentConditionPoList(bpmAgentConditionQueryDao.findByMainId(po.getId()));
		}
		return list;
	}
}
