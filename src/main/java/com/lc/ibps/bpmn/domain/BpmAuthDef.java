/*
 * Domain object for the definitions an authorisation covers. Only the DAO binding in init is its
 * own; everything else is inherited.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthDefDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 流程授权定义领域对象。
 */
@Service
@Scope("prototype")
public class BpmAuthDef extends AbstractDomain<String, BpmAuthDefPo> {

	@Resource
	private BpmAuthDefDao bpmAuthDefDao;

	@Override
	protected void init() {
		setDao(bpmAuthDefDao);
	}
}
