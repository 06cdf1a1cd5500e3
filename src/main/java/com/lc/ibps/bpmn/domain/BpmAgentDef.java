/*
 * Domain object for the definitions covered by a partial agent. init binds the DAO, and the
 * inherited base operations do all reads and writes.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDefDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 部分代理的流程定义领域对象。
 */
@Service
@Scope("prototype")
public class BpmAgentDef extends AbstractDomain<String, BpmAgentDefPo> {

	@Resource
	private BpmAgentDefDao bpmAgentDefDao;

	@Override
	protected void init() {
		setDao(bpmAgentDefDao);
	}
}
