/*
 * Wraps one executor row of a task change. init takes the command and query DAOs from the
 * application context and registers the command DAO. onSave decides whether a save with a preset
 * id counts as new.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeAssignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeAssignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * [业务模型]代理指定人
 */
@Service
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class BpmTaskChangeAssign extends AbstractDomain<String, BpmTaskChangeAssignPo> {
	private BpmTaskChangeAssignDao bpmTaskChangeAssignDao = null;
	private BpmTaskChangeAssignQueryDao bpmTaskChangeAssignQueryDao = null;
	
	protected void init() {
		this.bpmTaskChangeAssignDao = AppUtil.getBean(BpmTaskChangeAssignDao.class);
		this.bpmTaskChangeAssignQueryDao = AppUtil.getBean(BpmTaskChangeAssignQueryDao.class);
		
		setDao(this.bpmTaskChangeAssignDao);
	}
	
	/**
	 * The new flag becomes true only when the query DAO returns nothing for a non-empty id, so a
	 * caller-chosen id that is not yet stored is treated as new.
	 */
	@Override
	protected void onSave() {
		if (BeanUtils.isNotEmpty(getId())) {// 默认自动生成的id为空，不为空则判断数据库中是否存在该id的纪录
			setNewFlag(BeanUtils.isEmpty(this.bpmTaskChangeAssignQueryDao.get(getId())));
		}
	}
}
