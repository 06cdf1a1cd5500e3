/*
 * Spring repository for task assignments that wraps BpmTaskAssignPo rows in BpmTaskAssign domain
 * objects from the application context and gives AbstractRepository the assignment query DAO for
 * its inherited reads. Each custom lookup is passed straight to that DAO with no extra logic: by
 * task, by task with executor type and executor, by a list of process instances, all executors
 * matching a filter, and a group count.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskAssignRepositoryImpl extends AbstractRepository<String, BpmTaskAssignPo, BpmTaskAssign> implements BpmTaskAssignRepository {
	@Resource
	private BpmTaskAssignQueryDao bpmTaskAssignQueryDao;


	@Override
	public BpmTaskAssign newInstance() {
		BpmTaskAssignPo bpmTaskAssignPo = new BpmTaskAssignPo();
		BpmTaskAssign bpmTaskAssign = AppUtil.getBean(BpmTaskAssign.class);
		bpmTaskAssign.setData(bpmTaskAssignPo);
		return bpmTaskAssign;
	}
	
	@Override
	public BpmTaskAssign newInstance(BpmTaskAssignPo po) {
		BpmTaskAssign bpmTaskAssign = AppUtil.getBean(BpmTaskAssign.class);
		bpmTaskAssign.setData(po);
		return bpmTaskAssign;
	}

	@Override
	protected IQueryDao<String, BpmTaskAssignPo> getQueryDao() {
		return bpmTaskAssignQueryDao;
	}

	@Override
	public List<BpmTaskAssignPo> getByTask(String taskId) {
		return bpmTaskAssignQueryDao.getByTask(taskId);
	}

	@Override
	public BpmTaskAssignPo getByTaskExeType(String taskId, String exeType,
			String executor) {
			return bpmTaskAssignQueryDao.getByTaskExeType(taskId, executor, exeType);
	}

	@Override
	public List<BpmTaskAssignPo> getByInst(List<String> instIds) {
		return bpmTaskAssignQueryDao.getByInst(instIds);
	}

	@Override
	public List<String> queryALLExecutor(QueryFilter filter) {
		// The filter is passed unchanged, so any conditions it holds are applied by the DAO query.
		return bpmTaskAssignQueryDao.queryALLExecutor(filter);
	}

	@Override
	public Integer countGroup(String id) {
		
		// The count comes back from the DAO as an Integer and is returned without change.
		return bpmTaskAssignQueryDao.countGroup(id);
	}
}
