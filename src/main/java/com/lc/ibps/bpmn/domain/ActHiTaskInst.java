/*
 * Domain object for engine history task rows with no behaviour of its own. init hands the injected
 * DAO to the base class, whose inherited operations then act on ActHiTaskInstPo.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.ActHiTaskInstDao;
import com.lc.ibps.bpmn.persistence.entity.ActHiTaskInstPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 引擎历史任务（ACT_HI_TASKINST）领域对象。
 */
@Service
@Scope("prototype")
public class ActHiTaskInst extends AbstractDomain<String, ActHiTaskInstPo> {

	@Resource
	private ActHiTaskInstDao actHiTaskInstDao;

	@Override
	protected void init() {
		setDao(actHiTaskInstDao);
	}
}
