package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderRecPo;

/**
 * Read-side DAO for reminder push records, used to count pushes and to find the most recent one.
 */
public interface BpmTaskReminderRecQueryDao  extends IQueryDao<String, BpmTaskReminderRecPo> {
	
	/**
	 * 根据用户id，任务id查找提醒推送记录的数量
	 * @param userId 用户id
	 * @param taskId 任务id
	 * @param remindType 提醒的类别（选择0、1、2，其中0为新任务到达提醒，1为超时到达提醒，2为循环提醒）
	 * @return
	 */
	int getAmountByUserTaskId(String taskId, String userId, int remindType);

	/**
	 * 获取最近一次提醒记录
	 * @param taskId 任务id
	 * @param userId 用户id
	 * @return BpmTaskReminderRecPo 数据对象信息实体
	 */
	BpmTaskReminderRecPo getLastReminderRec(String taskId, String userId);
}
