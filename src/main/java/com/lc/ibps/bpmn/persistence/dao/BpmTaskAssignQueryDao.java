/*
 * Extends IQueryDao with assignment lookups by task, by several process instances, or by task,
 * executor and executor type, plus an executor id list and a per-group count.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

public interface BpmTaskAssignQueryDao  extends IQueryDao<String, BpmTaskAssignPo> {

    List<BpmTaskAssignPo> getByTask(String taskId);

    /**
     * Batch form that takes the same instance id list as BpmTaskAssignDao.delByInst, so callers
     * can read rows before deleting them.
     */
    List<BpmTaskAssignPo> getByInst(List<String> instIds);

	BpmTaskAssignPo getByTaskExeType(String taskId, String executorId, String exeType);

	/**
	 * 根据过滤条件查询所有执行人列表
	 * @param queryFilter 过滤条件
	 * @return 执行人列表
	 */
	List<String> queryALLExecutor(QueryFilter queryFilter);
	/**
	 * 根据组id查询以该组为候选人的分配数量
	 * @param groupId 组id
	 * @return 分配数量
	 */
	Integer countGroup(String groupId);
}
