/*
 * Spring repository for the assignee rows of a task change. It wraps BpmTaskChangeAssignPo rows in
 * BpmTaskChangeAssign domain objects from the application context, gives AbstractRepository the
 * query DAO for its inherited reads, and adds findByMainId, which returns the assignee rows whose
 * main id is the given task change id.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskChangeAssign;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeAssignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeAssignRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskChangeAssignRepositoryImpl extends AbstractRepository<String, BpmTaskChangeAssignPo, BpmTaskChangeAssign> implements BpmTaskChangeAssignRepository {
	@Resource
	private BpmTaskChangeAssignQueryDao bpmTaskChangeAssignQueryDao;


	@Override
	public BpmTaskChangeAssign newInstance() {
		BpmTaskChangeAssignPo bpmTaskChangeAssignPo = new BpmTaskChangeAssignPo();
		BpmTaskChangeAssign bpmTaskChangeAssign = AppUtil.getBean(BpmTaskChangeAssign.class);
		bpmTaskChangeAssign.setData(bpmTaskChangeAssignPo);
		return bpmTaskChangeAssign;
	}
	
	@Override
	public BpmTaskChangeAssign newInstance(BpmTaskChangeAssignPo po) {
		BpmTaskChangeAssign bpmTaskChangeAssign = AppUtil.getBean(BpmTaskChangeAssign.class);
		bpmTaskChangeAssign.setData(po);
		return bpmTaskChangeAssign;
	}

	@Override
	protected IQueryDao<String, BpmTaskChangeAssignPo> getQueryDao() {
		return bpmTaskChangeAssignQueryDao;
	}

	@Override
	public List<BpmTaskChangeAssignPo> findByMainId(String taskChangeId) {
		// BpmTaskChangeRepositoryImpl reads these same rows through its own DAO field when it
		// loads a change together with its assignees.
		return bpmTaskChangeAssignQueryDao.findByMainId(taskChangeId);
	}

}
