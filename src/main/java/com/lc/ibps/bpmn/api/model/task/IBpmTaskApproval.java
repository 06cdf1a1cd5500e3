/*
 * Read view of one task approval record: the task and node, the process definition and instance,
 * the creation and completion times, the candidate executors, and the auditor. The executor list
 * is the only value it can set.
 */
package com.lc.ibps.bpmn.api.model.task;

import com.lc.ibps.bpmn.api.model.vo.QualifiedExecutor;

import java.util.Date;
import java.util.List;

/**
 * 任务审批记录。
 */
public interface IBpmTaskApproval {

	String getTaskName();

	/** 节点id */
	String getTaskKey();

	String getProcDefId();

	String getProcInstId();

	String getSupInstId();

	Date getCreateTime();

	Date getCompleteTime();

	/** 候选执行人（JSON 数组） */
	String getQualfieds();

	List<QualifiedExecutor> getQualifiedExecutor();

	void setQualifiedExecutor(List<QualifiedExecutor> qualifiedExecutor);

	String getAuditor();

	String getAuditorName();
}
