/*
 * Domain object for finished process instances. init binds the history DAO, and all persistence
 * comes from the base class.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 历史流程实例领域对象。
 */
@Service
@Scope("prototype")
public class BpmInstHis extends AbstractDomain<String, BpmInstHisPo> {

	@Resource
	private BpmInstHisDao bpmInstHisDao;

	@Override
	protected void init() {
		setDao(bpmInstHisDao);
	}
}
