/*
 * Moves a task's execution straight to another node of the same process definition. The task is
 * completed and deleted first, any other instance executions of a multi-instance node are removed,
 * and then the execution leaves along a transition built only for this call.
 */
package com.lc.ibps.bpmn.activiti.cmd;

import java.util.ArrayList;
import java.util.Map;

import org.activiti.engine.ActivitiObjectNotFoundException;
import org.activiti.engine.delegate.TaskListener;
import org.activiti.engine.impl.interceptor.Command;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;

/**
 * 完成任务并跳转到指定节点（驳回、驳回到发起人、直接返回驳回的节点）。
 * <pre>
 * 触发任务的完成事件并删除任务（历史记为完成），多实例节点时结束其余实例，
 * 然后执行沿一条临时连线离开当前节点，进入目标节点。
 * </pre>
 */
public class JumpTaskCmd implements Command<Void> {

	private final String taskId;
	private final String destination;
	private final Map<String, Object> variables;

	public JumpTaskCmd(String taskId, String destination, Map<String, Object> variables) {
		this.taskId = taskId;
		this.destination = destination;
		this.variables = variables;
	}

	@Override
	public Void execute(CommandContext commandContext) {
		// An unknown task id, and below an unknown destination id, both fail with
		// ActivitiObjectNotFoundException before anything is changed.
		TaskEntity task = commandContext.getTaskEntityManager().findTaskById(taskId);
		if (task == null) {
			throw new ActivitiObjectNotFoundException("Cannot find task with id " + taskId, TaskEntity.class);
		}
		ExecutionEntity execution = task.getExecution();
		ActivityImpl activity = execution.getActivity();
		ActivityImpl target = activity.getProcessDefinition().findActivity(destination);
		if (target == null) {
			throw new ActivitiObjectNotFoundException("Cannot find node " + destination, ActivityImpl.class);
		}
		// Variables reach the execution before the complete event fires, so task listeners already
		// see them; null skips this step.
		if (variables != null) {
			task.setExecutionVariables(variables);
		}
		task.fireEvent(TaskListener.EVENTNAME_COMPLETE);
		commandContext.getTaskEntityManager().deleteTask(task, TaskEntity.DELETE_REASON_COMPLETED, false);
		execution.removeTask(task);

		if (activity.getProperty("multiInstance") != null) {
			// 并行多实例的任务在实例执行上，离开时由多实例的作用域执行带走
			if (execution.isConcurrent() && !execution.isScope()) {
				execution = execution.getParent();
			}
			// Deleting a child takes it out of the parent's executions list, so the loop walks a
			// copy.
			for (ExecutionEntity child : new ArrayList<ExecutionEntity>(execution.getExecutions())) {
				child.deleteCascade(TaskEntity.DELETE_REASON_DELETED);
			}
		}
		// Taking the transition ends the current node and enters the target without any sequence
		// flow in the model.
		execution.take(new JumpTransition(activity, target));
		return null;
	}

	/** 不登记到流程定义上的临时连线。 */
	private static class JumpTransition extends TransitionImpl {

		private static final long serialVersionUID = 1L;

		/**
		 * The destination field is set directly rather than through setDestination, so the
		 * target's incoming transitions are left unchanged.
		 */
		JumpTransition(ActivityImpl source, ActivityImpl destination) {
			super(null, null, source.getProcessDefinition());
			setSource(source);
			this.destination = destination;
		}
	}
}
