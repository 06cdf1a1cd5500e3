/*
 * Declares the agent-condition repository over String keys, adding one list lookup of condition
 * entities by main id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmAgentCondition;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import java.util.List;

public interface BpmAgentConditionRepository extends IRepository<String, BpmAgentConditionPo, BpmAgentCondition> {
	List<BpmAgentConditionPo> findByMainId(String id);
}
