/*
 * Domain object for engine running-task rows. It only binds the injected DAO in init, so every
 * operation it has comes from the base class working on ActTaskPo.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.ActTaskDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 引擎运行任务（ACT_RU_TASK）领域对象。
 */
@Service
@Scope("prototype")
public class ActTask extends AbstractDomain<String, ActTaskPo> {

	@Resource
	private ActTaskDao actTaskDao;

	@Override
	protected void init() {
		setDao(actTaskDao);
	}
}
