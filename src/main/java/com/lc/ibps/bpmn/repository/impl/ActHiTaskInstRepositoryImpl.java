/*
 * Creates ActHiTaskInst domain objects for historic task records and gives the base
 * AbstractRepository its query DAO; no extra lookups are added here.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.ActHiTaskInst;
import com.lc.ibps.bpmn.persistence.dao.ActHiTaskInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActHiTaskInstPo;
import com.lc.ibps.bpmn.repository.ActHiTaskInstRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 引擎历史任务 repository。
 */
@Repository
public class ActHiTaskInstRepositoryImpl extends AbstractRepository<String, ActHiTaskInstPo, ActHiTaskInst> implements ActHiTaskInstRepository {

	@Resource
	private ActHiTaskInstQueryDao actHiTaskInstQueryDao;

	@Override
	public ActHiTaskInst newInstance() {
		// Delegates to the one-argument form with a blank ActHiTaskInstPo so creation logic lives
		// in one place.
		return newInstance(new ActHiTaskInstPo());
	}

	@Override
	public ActHiTaskInst newInstance(ActHiTaskInstPo po) {
		// Obtained through AppUtil.getBean rather than constructed, and only afterwards given its
		// record.
		ActHiTaskInst domain = AppUtil.getBean(ActHiTaskInst.class);
		domain.setData(po);
		return domain;
	}

	@Override
	protected IQueryDao<String, ActHiTaskInstPo> getQueryDao() {
		return actHiTaskInstQueryDao;
	}
}
