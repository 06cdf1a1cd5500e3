/*
 * Finds a task change, such as a transfer or agent, by task id and status.
 */
package com.lc.ibps.bpmn.api.service;

/**
 * 任务变更（转办、代理）服务。
 */
public interface BpmTaskChangeService {

	String findByTask(String taskId, String status);
}
