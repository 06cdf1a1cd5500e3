/*
 * Repository for task change records keyed by String id, with lookups of a change with its
 * receivers and of changes and receivers by task and status.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.List;
import java.util.Map;

/**
 * 任务变更（代理、转办）repository。
 */
public interface BpmTaskChangeRepository extends IRepository<String, BpmTaskChangePo, BpmTaskChange> {

	/** 变更连同其接收人。 */
	BpmTaskChangePo loadCascade(String id);

	String getStatus(String taskId, String exeType, String userId);

	/** 任务某状态的变更的接收人（键 id 为接收人）。 */
	List<Map<String, String>> findUserByTask(String taskId, String status);

	/** 任务某状态（如 running）的变更。 */
	List<BpmTaskChangePo> findByTask(String taskId, String status);
}
