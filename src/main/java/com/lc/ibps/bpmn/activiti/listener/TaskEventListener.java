/*
 * Turns user task create and complete callbacks into application events that carry a wrapped task.
 */
package com.lc.ibps.bpmn.activiti.listener;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.activiti.model.ActivitiDelegateTask;
import com.lc.ibps.bpmn.api.event.TaskCompleteEvent;
import com.lc.ibps.bpmn.api.event.TaskCreateEvent;

import org.activiti.engine.delegate.DelegateTask;
import org.activiti.engine.delegate.TaskListener;
import org.activiti.engine.impl.persistence.entity.TaskEntity;

/**
 * 用户任务的创建、完成监听：发布 TaskCreateEvent、TaskCompleteEvent（事件源为 BpmDelegateTask）。
 */
public class TaskEventListener implements TaskListener {

	private static final long serialVersionUID = 1L;

	@Override
	public void notify(DelegateTask delegateTask) {
		// The cast expects the engine's task entity, which ActivitiDelegateTask requires.
		ActivitiDelegateTask task = new ActivitiDelegateTask((TaskEntity) delegateTask);
		// Any event other than create counts as complete; the parse handler registers this
		// listener for only those two events.
		if (EVENTNAME_CREATE.equals(delegateTask.getEventName())) {
			AppUtil.publishEvent(new TaskCreateEvent(task));
		} else {
			AppUtil.publishEvent(new TaskCompleteEvent(task));
		}
	}
}
