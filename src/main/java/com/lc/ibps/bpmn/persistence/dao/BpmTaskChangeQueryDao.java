package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.List;

/**
 * Read-side DAO for task change records.
 */
public interface BpmTaskChangeQueryDao  extends IQueryDao<String, BpmTaskChangePo> {

	/**
	 * 根据任务Id查询代理状态
	 * @param taskId 任务Id
	 * @param userId 用户Id
	 * @param nodeId 节点ID
	 * @return 任务代理状态
	 */
	Object getStatus(String taskId, String userId, String nodeId);
	
	/**
	 * 根据任务Id，nodeId查询流程任务转授执行人或者委托人列表信息实体列表
	 * @param taskId 任务Id
	 * @param nodeId 节点ID
	 * @return java.util.List<BpmTaskChangePo> 流程任务转授执行人或者委托人列表信息实体列表
	 */
	List<BpmTaskChangePo> findByTask(String taskId, String nodeId);

	/**
	 * Returns task change records for all the given process instances in one query.
	 */
	List<BpmTaskChangePo> findByInst(List<String> instIds);

}
