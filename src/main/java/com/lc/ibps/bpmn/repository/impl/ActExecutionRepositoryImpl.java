/*
 * Builds ActExecution domain objects over ActExecutionPo records and supplies the injected query
 * DAO to the base repository; it declares no queries of its own.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.ActExecution;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;
import com.lc.ibps.bpmn.repository.ActExecutionRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 引擎执行 repository。
 */
@Repository
public class ActExecutionRepositoryImpl extends AbstractRepository<String, ActExecutionPo, ActExecution> implements ActExecutionRepository {

	@Resource
	private ActExecutionQueryDao actExecutionQueryDao;

	@Override
	public ActExecution newInstance() {
		// The no-argument form wraps a new empty record, so both factory forms share one creation
		// path.
		return newInstance(new ActExecutionPo());
	}

	@Override
	public ActExecution newInstance(ActExecutionPo po) {
		// Taken from AppUtil.getBean instead of new, then bound to the record through setData.
		ActExecution domain = AppUtil.getBean(ActExecution.class);
		domain.setData(po);
		return domain;
	}

	@Override
	protected IQueryDao<String, ActExecutionPo> getQueryDao() {
		return actExecutionQueryDao;
	}
}
