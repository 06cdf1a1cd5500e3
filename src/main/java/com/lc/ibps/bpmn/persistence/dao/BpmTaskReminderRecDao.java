/*
 * DAO for task reminder push records, adding a bulk delete of expired records.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderRecPo;

public interface BpmTaskReminderRecDao  extends IDao<String, BpmTaskReminderRecPo> {

	/**
	 * 删除超时的提醒记录
	 */
	void delExpired();
}
