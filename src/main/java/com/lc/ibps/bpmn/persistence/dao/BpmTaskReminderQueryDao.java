package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

import java.util.List;

/**
 * Read-side DAO for task reminder settings, looked up by definition alone or by definition and
 * node.
 */
public interface BpmTaskReminderQueryDao  extends IQueryDao<String, BpmTaskReminderPo> {

    /**
     * 根据流程定义ID，任务点id 查找记录
     * @param defId 流程定义ID
     * @param nodeId 任务点id
     * @return 返回该记录的列表
     */
	List<BpmTaskReminderPo> findByDefIdAndNodeId(String defId, String nodeId);

	/**
	 * 根据流程定义ID 查找记录
	 * @param defId 流程定义ID
	 * @return 返回该记录的列表
	 */
	List<BpmTaskReminderPo> findByDefId(String defId);
}
