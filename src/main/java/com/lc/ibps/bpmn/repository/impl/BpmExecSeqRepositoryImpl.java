/*
 * Stores and finds execution sequence links. Each link joins a target execution record to its
 * source record and to the nearest task-node record before it. The three finders look links up by
 * each of those ids and return the DAO result unchanged.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmExecSeq;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;
import com.lc.ibps.bpmn.repository.BpmExecSeqRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 执行序列仓库。
 */
@Repository
public class BpmExecSeqRepositoryImpl extends AbstractRepository<String, BpmExecSeqPo, BpmExecSeq> implements BpmExecSeqRepository {

	@Resource
	private BpmExecSeqQueryDao bpmExecSeqQueryDao;

	@Override
	public BpmExecSeq newInstance() {
		return newInstance(new BpmExecSeqPo());
	}

	@Override
	public BpmExecSeq newInstance(BpmExecSeqPo po) {
		BpmExecSeq bpmExecSeq = AppUtil.getBean(BpmExecSeq.class);
		bpmExecSeq.setData(po);
		return bpmExecSeq;
	}

	@Override
	protected IQueryDao<String, BpmExecSeqPo> getQueryDao() {
		return bpmExecSeqQueryDao;
	}

	@Override
	public List<BpmExecSeqPo> findByTargetExecId(String id) {
		return bpmExecSeqQueryDao.findByTargetExecId(id);
	}

	@Override
	public List<BpmExecSeqPo> findBySrcExecId(String id) {
		return bpmExecSeqQueryDao.findBySrcExecId(id);
	}

	@Override
	public List<BpmExecSeqPo> findBySrcProcExecId(String id) {
		return bpmExecSeqQueryDao.findBySrcProcExecId(id);
	}
}
