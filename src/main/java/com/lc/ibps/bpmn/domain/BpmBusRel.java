/*
 * Domain object linking process instances to business data. init binds the DAO, and the inherited
 * base operations do all reads and writes.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmBusRelDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 流程业务关联领域对象。
 */
@Service
@Scope("prototype")
public class BpmBusRel extends AbstractDomain<String, BpmBusRelPo> {

	@Resource
	private BpmBusRelDao bpmBusRelDao;

	@Override
	protected void init() {
		setDao(bpmBusRelDao);
	}
}
