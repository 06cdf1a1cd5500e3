/*
 * Repository for agent-condition records: creates BpmAgentCondition domain objects via
 * AppUtil.getBean plus setData, gives the base class its query DAO, and adds one lookup of
 * conditions by their parent id.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAgentCondition;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.repository.BpmAgentConditionRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 代理条件 repository。
 */
@Repository
public class BpmAgentConditionRepositoryImpl extends AbstractRepository<String, BpmAgentConditionPo, BpmAgentCondition> implements BpmAgentConditionRepository {

	@Resource
	private BpmAgentConditionQueryDao bpmAgentConditionQueryDao;

	@Override
	public BpmAgentCondition newInstance() {
		// Empty-record shortcut into the one-argument factory.
		return newInstance(new BpmAgentConditionPo());
	}

	@Override
	public BpmAgentCondition newInstance(BpmAgentConditionPo po) {
		BpmAgentCondition bpmAgentCondition = AppUtil.getBean(BpmAgentCondition.class);
		bpmAgentCondition.setData(po);
		return bpmAgentCondition;
	}

	@Override
	protected IQueryDao<String, BpmAgentConditionPo> getQueryDao() {
		return bpmAgentConditionQueryDao;
	}

	@Override
	public List<BpmAgentConditionPo> findByMainId(String id) {
		// Straight pass-through to the DAO: the id is handed on unchanged and the records come
		// back as persistence objects, not wrapped in BpmAgentCondition domain objects.
		return bpmAgentConditionQueryDao.findByMainId(id);
	}
}
