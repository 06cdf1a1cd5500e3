/*
 * Wraps an engine task entity for application code. Plain fields come from the entity. Variable
 * access switches between the entity and TaskService depending on whether an engine command is
 * active. The node lookup and the super execution id run as commands through ManagementService.
 * Executors are worked out once per wrapper and then kept.
 */
package com.lc.ibps.bpmn.activiti.model;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.activiti.listener.NodeUsersListener;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.activiti.engine.ManagementService;
import org.activiti.engine.TaskService;
import org.activiti.engine.impl.bpmn.behavior.MultiInstanceActivityBehavior;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.process.ActivityImpl;

/**
 * 引擎任务的代理：包装 Activiti 的任务。
 * <pre>
 * 变量：在引擎命令中（监听器里）直接读写本命令的任务及其执行，
 * 在命令之外经 TaskService 按任务ID读写，各自成为一个引擎命令。
 * 执行人：会签（多实例）任务为本实例的会签人；其他任务为节点人员（见 NodeUsersListener.find）。
 * </pre>
 */
public class ActivitiDelegateTask implements BpmDelegateTask {

	private final TaskEntity task;
	/**
	 * Filled lazily by getExecutors and never reset, so a wrapper keeps reporting the executors
	 * from its first call.
	 */
	private List<BpmIdentity> executors;

	public ActivitiDelegateTask(TaskEntity task) {
		this.task = task;
	}

	@Override
	public String getId() {
		return task.getId();
	}

	@Override
	public String getName() {
		return task.getName();
	}

	@Override
	public String getTaskDefinitionKey() {
		return task.getTaskDefinitionKey();
	}

	@Override
	public String getExecutionId() {
		return task.getExecutionId();
	}

	@Override
	public String getSupperExecutionId() {
		// A process instance's root execution has the instance id, so this lookup finds the
		// instance itself. Its super execution id is null unless a call activity started it.
		return managementService().executeCommand(context -> context.getExecutionEntityManager()
				.findExecutionById(task.getProcessInstanceId()).getSuperExecutionId());
	}

	@Override
	public String getProcessInstanceId() {
		return task.getProcessInstanceId();
	}

	@Override
	public String getBpmnDefId() {
		return task.getProcessDefinitionId();
	}

	@Override
	public Date getDueDate() {
		return task.getDueDate();
	}

	@Override
	public int getPriority() {
		return task.getPriority();
	}

	@Override
	public int getSuspensionState() {
		return task.getSuspensionState();
	}

	@Override
	public List<BpmIdentity> getExecutors() {
		// An empty result is kept as well, because the list is non-null after the first call.
		if (executors == null) {
			executors = new ArrayList<BpmIdentity>();
			ActivityImpl activity = getActivity();
			// On a multi-instance node the current instance's element variable holds the signer.
			// For example, signUser_sign1 is filled by the engine from one entry of
			// signUsers_sign1.
			if (activity.getActivityBehavior() instanceof MultiInstanceActivityBehavior) {
				String element = ((MultiInstanceActivityBehavior) activity.getActivityBehavior()).getCollectionElementVariable();
				Object signer = element == null ? null : getVariable(element);
				// A missing element variable, or a value that is not a BpmIdentity, leaves the
				// list empty.
				if (signer instanceof BpmIdentity) {
					executors.add((BpmIdentity) signer);
				}
			} else {
				// Other nodes resolve users the same way NodeUsersListener does, keyed by the task
				// definition key, which is the node id.
				executors.addAll(NodeUsersListener.find(getTaskDefinitionKey(), getVariables()));
			}
		}
		return executors;
	}

	@Override
	public MultiInstanceType multiInstanceType() {
		return ActivitiDelegateExecution.multiInstanceType(getActivity());
	}

	@Override
	public Object getVariable(String name) {
		// Inside a command the entity is read directly; outside one, TaskService runs its own
		// command for the task id.
		return inCommand() ? task.getVariable(name) : taskService().getVariable(task.getId(), name);
	}

	@Override
	public String getVariableString(String name) {
		Object value = getVariable(name);
		return value == null ? null : value.toString();
	}

	@Override
	public Map<String, Object> getVariables() {
		return inCommand() ? task.getVariables() : taskService().getVariables(task.getId());
	}

	@Override
	public void setVariable(String name, Object value) {
		if (inCommand()) {
			task.setVariable(name, value);
		} else {
			taskService().setVariable(task.getId(), name, value);
		}
	}

	private static boolean inCommand() {
		// Engine commands register a CommandContext on the current thread, so a non-null context
		// means this call runs inside one.
		return Context.getCommandContext() != null;
	}

	/** 任务所在的节点。 */
	private ActivityImpl getActivity() {
		// The node is read from the task's execution inside a command, so the execution can be
		// loaded even when this wrapper is used outside the engine.
		return managementService().executeCommand(context -> context.getExecutionEntityManager()
				.findExecutionById(task.getExecutionId()).getActivity());
	}

	private static TaskService taskService() {
		return AppUtil.getBean(TaskService.class);
	}

	private static ManagementService managementService() {
		return AppUtil.getBean(ManagementService.class);
	}
}
