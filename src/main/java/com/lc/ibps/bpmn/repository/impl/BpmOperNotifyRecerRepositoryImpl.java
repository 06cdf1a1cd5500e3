/*
 * Stores recipients of process notifications. Besides the base repository's generic operations, it
 * finds recipients by the id of their main record.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmOperNotifyRecer;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyRecerQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRecerRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 流程通知接收人 repository。
 */
@Repository
public class BpmOperNotifyRecerRepositoryImpl extends AbstractRepository<String, BpmOperNotifyRecerPo, BpmOperNotifyRecer> implements BpmOperNotifyRecerRepository {

	/**
	 * Serves both the base repository, through getQueryDao, and findByMainId.
	 */
	@Resource
	private BpmOperNotifyRecerQueryDao bpmOperNotifyRecerQueryDao;

	@Override
	public BpmOperNotifyRecer newInstance() {
		return newInstance(new BpmOperNotifyRecerPo());
	}

	@Override
	public BpmOperNotifyRecer newInstance(BpmOperNotifyRecerPo po) {
		// Each domain object comes from the application context and wraps the given po as its
		// data.
		BpmOperNotifyRecer bpmOperNotifyRecer = AppUtil.getBean(BpmOperNotifyRecer.class);
		bpmOperNotifyRecer.setData(po);
		return bpmOperNotifyRecer;
	}

	@Override
	protected IQueryDao<String, BpmOperNotifyRecerPo> getQueryDao() {
		return bpmOperNotifyRecerQueryDao;
	}

	@Override
	public List<BpmOperNotifyRecerPo> findByMainId(String id) {
		return bpmOperNotifyRecerQueryDao.findByMainId(id);
	}
}
