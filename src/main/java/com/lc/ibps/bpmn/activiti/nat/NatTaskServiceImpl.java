/*
 * Looks up a runtime task by id through TaskService and wraps it for the caller.
 */
package com.lc.ibps.bpmn.activiti.nat;

import com.lc.ibps.bpmn.activiti.model.ActivitiDelegateTask;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;

import javax.annotation.Resource;

import org.activiti.engine.TaskService;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.springframework.stereotype.Service;

/**
 * 引擎任务服务：基于 Activiti 的 TaskService。
 */
@Service
public class NatTaskServiceImpl implements NatTaskService {

	@Resource
	private TaskService taskService;

	@Override
	public BpmDelegateTask getByTaskId(String taskId) {
		// singleResult gives null for an unknown or finished task, and that null is passed back;
		// the cast relies on the query returning engine task entities.
		TaskEntity task = (TaskEntity) taskService.createTaskQuery().taskId(taskId).singleResult();
		return task == null ? null : new ActivitiDelegateTask(task);
	}
}
