/*
 * Domain object for process authorisations. init hands its DAO to the base class, which provides
 * all persistence.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 流程授权领域对象。
 */
@Service
@Scope("prototype")
public class BpmAuth extends AbstractDomain<String, BpmAuthPo> {

	@Resource
	private BpmAuthDao bpmAuthDao;

	@Override
	protected void init() {
		setDao(bpmAuthDao);
	}
}
