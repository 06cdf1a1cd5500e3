/*
 * Domain class for reminder records; its one extra operation removes expired records through the
 * DAO registered in init.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderRecDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderRecPo;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre> 
 * 描述：提醒记录 业务类
 * </pre>
 */
@Service
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class BpmTaskReminderRec extends AbstractDomain<String, BpmTaskReminderRecPo>{
	private BpmTaskReminderRecDao bpmTaskReminderRecDao=null;

	@Override
	protected void init() {
		this.bpmTaskReminderRecDao=AppUtil.getBean(BpmTaskReminderRecDao.class);
		setDao(this.bpmTaskReminderRecDao);
	}
	
	/**
	 * Which records count as expired is decided by the DAO's delExpired, since nothing is passed
	 * to it here.
	 */
	public void delExpired() {
		// 删除已经过期的提醒记录。
		this.bpmTaskReminderRecDao.delExpired();
	}
}
