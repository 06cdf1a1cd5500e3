package com.lc.ibps.bpmn.api.service;

/**
 * 任务管理服务。
 */
public interface BpmTaskManagerService {

	/** 按任务（逗号分隔）终止流程。 */
	void endProcessByTaskIds(String taskIds, String operType, String content, String userId) throws Exception;
}
