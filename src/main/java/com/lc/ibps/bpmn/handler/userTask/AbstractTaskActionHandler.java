/*
 * Template for task actions: execute runs a fixed order of hooks around one finish command taken
 * from the plugin session, so each hook sees what earlier steps wrote into it. Subclasses choose
 * the action type and whether the task is completed at all. They may also set the command's
 * destination in the pre-step, which decides between a normal completion and a jump. The post-step
 * runs whether or not a completion happened, and it receives the command's approval opinion as its
 * comment.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.activiti.cmd.JumpTaskCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.ITaskActionHandler;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

import javax.annotation.Resource;

import org.activiti.engine.ManagementService;
import org.activiti.engine.TaskService;

/**
 * 任务动作处理器基类。
 * <pre>
 * execute：命令记下动作类型和流程实例（传递变量 processInstance），执行前置处理；
 * 需要完成任务时，前置处理设置了目标节点则完成任务并跳转到目标节点，否则按流程正常完成；最后执行后置处理。
 * 从会签（多实例）节点跳出时，引擎直接删除其余会签人的任务，这里删除它们的任务、候选人记录并结束其待审批记录。
 * </pre>
 */
public abstract class AbstractTaskActionHandler implements ITaskActionHandler {

	@Resource
	private TaskService taskService;
	@Resource
	private ManagementService managementService;
	@Resource
	private BpmProcInstService bpmProcInstService;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmTask bpmTaskDomain;
	@Resource
	private BpmTaskAssign bpmTaskAssignDomain;
	@Resource
	private BpmApprove bpmApproveDomain;

	/**
	 * Runs before any completion. Setting a destination on the session's finish command here turns
	 * the completion into a jump.
	 */
	public abstract void preActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine define);

	/**
	 * Runs last: after the task was completed or jumped, or right after the pre-step when no
	 * completion is needed.
	 */
	public abstract void afterActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine define, String comment);

	/**
	 * Returning false skips both the normal completion and the jump, so only the two hooks run.
	 */
	public abstract boolean isNeedCompleteTask();

	public abstract ActionType getActionType();

	@Override
	public Object execute(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine define) {
		// The cast requires the session to carry an IbpsTaskFinishCmd; any other command type
		// fails here with a ClassCastException.
		IbpsTaskFinishCmd cmd = (IbpsTaskFinishCmd) pluginSession.getTaskFinishCmd();
		cmd.setActionType(getActionType());
		// Stored before the pre-step, so the hooks and later listeners can read the process
		// instance from the command's transit variables.
		cmd.addTransitVars("processInstance", bpmProcInstService.getProcInst(cmd.getInstId()));
		preActionHandler(pluginSession, define);
		if (isNeedCompleteTask()) {
			BpmDelegateTask task = pluginSession.getBpmDelegateTask();
			// The destination is read after preActionHandler, so a target set by the pre-step is
			// honoured here.
			if (StringUtil.isEmpty(cmd.getDestination())) {
				taskService.complete(task.getId());
			} else {
				// Captured before the jump is executed. Any multi-instance type other than NO
				// counts as multi-instance.
				boolean multiInstance = !MultiInstanceType.NO.equals(task.multiInstanceType());
				managementService.executeCommand(new JumpTaskCmd(task.getId(), cmd.getDestination(), null));
				if (multiInstance) {
					// Uses the node key of the task that was left, not the destination node.
					removeTasksOfNode(cmd, task.getTaskDefinitionKey());
				}
			}
		}
		// The command's approval opinion is passed on as the comment argument.
		afterActionHandler(pluginSession, define, cmd.getApprovalOpinion());
		return true;
	}

	/**
	 * For each task of the instance on the given node, deletes its assignee rows and then the task
	 * itself. It then sets the node's waiting approval records to the command's action name,
	 * passing a null auditor.
	 */
	private void removeTasksOfNode(IbpsTaskFinishCmd cmd, String nodeId) {
		for (BpmTaskPo task : bpmTaskRepository.findByInstAndNode(cmd.getInstId(), nodeId)) {
			bpmTaskAssignDomain.delByTask(task.getId());
			bpmTaskDomain.delete(task.getId());
		}
		bpmApproveDomain.updStatusByWait(cmd.getInstId(), nodeId, cmd.getActionName(), null);
	}
}
