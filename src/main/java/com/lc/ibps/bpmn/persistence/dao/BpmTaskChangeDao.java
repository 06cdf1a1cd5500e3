package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.Date;

/**
 * Write-side DAO for task change (delegation or reassignment) records.
 */
public interface BpmTaskChangeDao  extends IDao<String, BpmTaskChangePo> {

	/**
	 * 根据完成任务Id修改完成人，完成状态，完成时间
	 * @param taskId 完成任务Id
	 * @param completor 完成人
	 * @param completeTime 完成时间
	 */
	void complete(String taskId, String completor, Date completeTime);
	
}
