package com.lc.ibps.bpmn.api.nat.task;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

/**
 * 引擎任务服务。
 */
public interface NatTaskService {

	/** 按引擎任务ID取任务，没有时返回null。 */
	BpmDelegateTask getByTaskId(String taskId);
}
