/*
 * Repository for reminder definitions keyed by String id: finds definitions by process definition
 * and node, orders a node list around the current node, gives the reference time for relative
 * reminders and lists the users a task reminds.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.BpmTaskReminder;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 催办定义 repository。
 */
public interface BpmTaskReminderRepository extends IRepository<String, BpmTaskReminderPo, BpmTaskReminder> {

	/** 只留开始和用户任务节点，当前节点排在最前。 */
	List<IBpmNodeDefine> wrapNodeForCurFirst(List<IBpmNodeDefine> allUserNodes, String curNodeId);

	List<BpmTaskReminderPo> findByDefIdAndNodeId(String defId, String nodeId);

	/** 相对节点的开始（create）或完成时间。 */
	Date getRelStartTime(String instId, String nodeId, String type);

	/** 任务要提醒的用户 id。 */
	Set<String> findUserSetByTask(BpmTaskPo bpmTaskPo);

	List<BpmTaskReminderPo> findByDefId(String defId);
}
