package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

/**
 * Write-side DAO for task reminder settings, which are scoped by process definition and task node.
 */
public interface BpmTaskReminderDao  extends IDao<String, BpmTaskReminderPo> {

    /**
     * 根据流程定义ID，任务点id 删除记录
     * @param procDefId 流程定义ID
     * @param nodeId 任务点id
     */
	void deleteByProcNodeId(String procDefId, String nodeId);
}
