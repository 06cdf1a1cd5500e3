/*
 * Repository for the receivers of a task change, keyed by String id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmTaskChangeAssign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

import java.util.List;

/**
 * 任务变更接收人 repository。
 */
public interface BpmTaskChangeAssignRepository extends IRepository<String, BpmTaskChangeAssignPo, BpmTaskChangeAssign> {

	/**
	 * taskChangeId is the main record these receivers belong to.
	 */
	List<BpmTaskChangeAssignPo> findByMainId(String taskChangeId);
}
