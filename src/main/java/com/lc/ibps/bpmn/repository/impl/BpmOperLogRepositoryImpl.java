/*
 * Stores process operation log records. It relies on the base repository's generic operations,
 * supplying only the query DAO and the domain object factory.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmOperLog;
import com.lc.ibps.bpmn.persistence.dao.BpmOperLogQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.repository.BpmOperLogRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 流程操作日志 repository。
 */
@Repository
public class BpmOperLogRepositoryImpl extends AbstractRepository<String, BpmOperLogPo, BpmOperLog> implements BpmOperLogRepository {

	@Resource
	private BpmOperLogQueryDao bpmOperLogQueryDao;

	@Override
	public BpmOperLog newInstance() {
		return newInstance(new BpmOperLogPo());
	}

	@Override
	public BpmOperLog newInstance(BpmOperLogPo po) {
		// Each domain object comes from the application context and wraps the given po as its
		// data.
		BpmOperLog bpmOperLog = AppUtil.getBean(BpmOperLog.class);
		bpmOperLog.setData(po);
		return bpmOperLog;
	}

	@Override
	protected IQueryDao<String, BpmOperLogPo> getQueryDao() {
		return bpmOperLogQueryDao;
	}
}
