/*
 * Repository for reminder records keyed by String id, counting and fetching records per task and
 * user.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmTaskReminderRec;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderRecPo;

/**
 * 催办记录 repository。
 */
public interface BpmTaskReminderRecRepository extends IRepository<String, BpmTaskReminderRecPo, BpmTaskReminderRec> {

	/**
	 * reminderType is an int here but a Short in getAmountByTaskId.
	 */
	int getAmountByUserTaskId(String taskId, String userId, int reminderType);

	BpmTaskReminderRecPo getLastReminderRec(String taskId, String userId);

	/** 任务某类提醒的次数（所有人）。 */
	int getAmountByTaskId(String taskId, Short reminderType);
}
