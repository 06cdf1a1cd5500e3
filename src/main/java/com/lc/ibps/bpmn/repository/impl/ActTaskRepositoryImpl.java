/*
 * Wraps running-task records (ActTaskPo) in ActTask domain objects and exposes its query DAO to
 * the base class, with no queries of its own.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.ActTask;
import com.lc.ibps.bpmn.persistence.dao.ActTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;
import com.lc.ibps.bpmn.repository.ActTaskRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 引擎运行任务 repository。
 */
@Repository
public class ActTaskRepositoryImpl extends AbstractRepository<String, ActTaskPo, ActTask> implements ActTaskRepository {

	@Resource
	private ActTaskQueryDao actTaskQueryDao;

	@Override
	public ActTask newInstance() {
		// Passes an empty ActTaskPo to the one-argument factory.
		return newInstance(new ActTaskPo());
	}

	@Override
	public ActTask newInstance(ActTaskPo po) {
		// The domain object comes from AppUtil.getBean, not new; setData then attaches the given
		// record.
		ActTask domain = AppUtil.getBean(ActTask.class);
		domain.setData(po);
		return domain;
	}

	@Override
	protected IQueryDao<String, ActTaskPo> getQueryDao() {
		return actTaskQueryDao;
	}
}
