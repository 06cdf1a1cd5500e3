/*
 * Spring repository for task reminder records. It wraps BpmTaskReminderRecPo rows in
 * BpmTaskReminderRec domain objects from the application context, gives AbstractRepository the
 * record query DAO, and passes its counting and last-record lookups to that DAO. getAmountByTaskId
 * reuses the per-user count query but passes no user id.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskReminderRec;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderRecQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderRecPo;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRecRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskReminderRecRepositoryImpl extends AbstractRepository<String, BpmTaskReminderRecPo, BpmTaskReminderRec> implements BpmTaskReminderRecRepository {
	@Resource
	private BpmTaskReminderRecQueryDao bpmTaskReminderRecQueryDao;


	@Override
	public BpmTaskReminderRec newInstance() {
		BpmTaskReminderRecPo bpmTaskReminderRecPo = new BpmTaskReminderRecPo();
		BpmTaskReminderRec bpmTaskReminderRec = AppUtil.getBean(BpmTaskReminderRec.class);
		bpmTaskReminderRec.setData(bpmTaskReminderRecPo);
		return bpmTaskReminderRec;
	}
	
	@Override
	public BpmTaskReminderRec newInstance(BpmTaskReminderRecPo po) {
		BpmTaskReminderRec bpmTaskReminderRec = AppUtil.getBean(BpmTaskReminderRec.class);
		bpmTaskReminderRec.setData(po);
		return bpmTaskReminderRec;
	}

	@Override
	protected IQueryDao<String, BpmTaskReminderRecPo> getQueryDao() {
		return bpmTaskReminderRecQueryDao;
	}

	@Override
	public int getAmountByUserTaskId(String taskId, String userId, int reminderType) {
		// Counts records for one task, user and reminder type, and the DAO query supplies the
		// number.
		return bpmTaskReminderRecQueryDao.getAmountByUserTaskId(taskId, userId, reminderType);
	}

	@Override
	public BpmTaskReminderRecPo getLastReminderRec(String taskId, String userId) {
		// Which record counts as the last one is decided by the DAO query for this task and user.
		return bpmTaskReminderRecQueryDao.getLastReminderRec(taskId, userId);
	}

	@Override
	public int getAmountByTaskId(String taskId, Short reminderType) {
		// Reuses the per-user count with a null user id, so how the count spans users depends on
		// how that query handles a null user.
		return bpmTaskReminderRecQueryDao.getAmountByUserTaskId(taskId, null, reminderType);
	}
}
