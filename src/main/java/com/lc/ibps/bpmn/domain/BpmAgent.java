/*
 * Domain object for agent settings. init passes the injected DAO to the base class, and all
 * persistence is inherited from it.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 流程代理领域对象。
 */
@Service
@Scope("prototype")
public class BpmAgent extends AbstractDomain<String, BpmAgentPo> {

	@Resource
	private BpmAgentDao bpmAgentDao;

	@Override
	protected void init() {
		setDao(bpmAgentDao);
	}
}
