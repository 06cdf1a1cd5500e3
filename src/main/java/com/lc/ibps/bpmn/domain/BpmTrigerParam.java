/*
 * Wraps one parameter row of a trigger flow. init takes the command and query DAOs from the
 * application context and registers the command DAO. onSave checks a preset id against stored
 * rows.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * [业务模型]非模版任务处理扩展数据参数明细<br>
 */
@Service
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class BpmTrigerParam extends AbstractDomain<String, BpmTrigerParamPo> {
	private BpmTrigerParamDao bpmTrigerParamDao = null;
	private BpmTrigerParamQueryDao bpmTrigerParamQueryDao = null;
	
	protected void init() {
		this.bpmTrigerParamDao = AppUtil.getBean(BpmTrigerParamDao.class);
		this.bpmTrigerParamQueryDao = AppUtil.getBean(BpmTrigerParamQueryDao.class);
		
		setDao(this.bpmTrigerParamDao);
	}
	
	/**
	 * When the id is non-empty, the new flag is true only if the query DAO has no row for it; an
	 * empty id leaves the flag as it was.
	 */
	@Override
	protected void onSave() {
		if (BeanUtils.isNotEmpty(getId())) {// 默认自动生成的id为空，不为空则判断数据库中是否存在该id的纪录
			setNewFlag(BeanUtils.isEmpty(this.bpmTrigerParamQueryDao.get(getId())));
		}
	}
}
