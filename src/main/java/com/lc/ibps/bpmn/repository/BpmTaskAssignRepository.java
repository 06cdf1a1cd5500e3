/*
 * Repository for task assignment records keyed by String id, with lookups by task, by task with
 * executor type and executor, by a list of instance ids, and of executor ids by filter.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

/**
 * 任务候选人 repository。
 */
public interface BpmTaskAssignRepository extends IRepository<String, BpmTaskAssignPo, BpmTaskAssign> {

	List<BpmTaskAssignPo> getByTask(String taskId);

	BpmTaskAssignPo getByTaskExeType(String taskId, String exeType, String executor);

	List<BpmTaskAssignPo> getByInst(List<String> instIds);

	List<String> queryALLExecutor(QueryFilter filter);

	/** 以该组为候选人的分配数。 */
	Integer countGroup(String groupId);
}
