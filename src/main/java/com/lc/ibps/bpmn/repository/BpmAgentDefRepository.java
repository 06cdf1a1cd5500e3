/*
 * Declares the agent-definition repository over String keys, adding a list lookup of definition
 * entities by main id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmAgentDef;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

import java.util.List;

public interface BpmAgentDefRepository extends IRepository<String, BpmAgentDefPo, BpmAgentDef> {
	List<BpmAgentDefPo> findByMainId(String id);
}
