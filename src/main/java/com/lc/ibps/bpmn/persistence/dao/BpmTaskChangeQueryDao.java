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
	 * @param exeType 接收人类型
	 * @param userId 用户Id
	 * @return 任务代理状态
	 */
	Object getStatus(String taskId, String exeType, String userId);
	
	/**
	 * 根据任务Id，状态查询流程任务转授执行人或者委托人列表信息实体列表
	 * @param taskId 任务Id
	 * @param status 变更状态（如 running），为空时不过滤
	 * @return java.util.List<BpmTaskChangePo> 流程任务转授执行人或者委托人列表信息实体列表
	 */
	List<BpmTaskChangePo> findByTask(String taskId, String status);

	/**
	 * Returns task change records for all the given process instances in one query.
	 */
	List<BpmTaskChangePo> findByInst(List<String> instIds);

}
