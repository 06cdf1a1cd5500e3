/*
 * Domain object for agent conditions. It adds nothing beyond handing its DAO to the base class in
 * init, and it is prototype-scoped, so each lookup gets its own data holder.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 代理条件领域对象。
 */
@Service
@Scope("prototype")
public class BpmAgentCondition extends AbstractDomain<String, BpmAgentConditionPo> {

	@Resource
	private BpmAgentConditionDao bpmAgentConditionDao;

	@Override
	protected void init() {
		setDao(bpmAgentConditionDao);
	}
}
