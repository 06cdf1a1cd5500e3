/*
 * Builds BpmAgentDef domain objects over BpmAgentDefPo records, supplies the query DAO to the base
 * repository, and lists the records belonging to one parent id.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAgentDef;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDefQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.repository.BpmAgentDefRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 部分代理的流程定义 repository。
 */
@Repository
public class BpmAgentDefRepositoryImpl extends AbstractRepository<String, BpmAgentDefPo, BpmAgentDef> implements BpmAgentDefRepository {

	@Resource
	private BpmAgentDefQueryDao bpmAgentDefQueryDao;

	@Override
	public BpmAgentDef newInstance() {
		return newInstance(new BpmAgentDefPo());
	}

	@Override
	public BpmAgentDef newInstance(BpmAgentDefPo po) {
		// Fetched as a bean through AppUtil.getBean rather than created with new, then given the
		// record.
		BpmAgentDef bpmAgentDef = AppUtil.getBean(BpmAgentDef.class);
		bpmAgentDef.setData(po);
		return bpmAgentDef;
	}

	@Override
	protected IQueryDao<String, BpmAgentDefPo> getQueryDao() {
		return bpmAgentDefQueryDao;
	}

	@Override
	public List<BpmAgentDefPo> findByMainId(String id) {
		// Returns the DAO's list as is; no domain wrapping and no filtering happen here.
		return bpmAgentDefQueryDao.findByMainId(id);
	}
}
