/*
 * Approval handler that always completes the task and lets a destination recorded on the task's
 * execution record steer that completion.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.utils.BpmUtil;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 同意、反对处理器：任务按流程正常完成（会签节点由 SignCompleteService 计票），完成后触发流程。
 * 任务由直接返回模式的驳回产生（执行记录带目标节点）且未指定目标时，直接跳回驳回的节点。
 */
@Component
public class TaskActionApproveHandler extends AbstractTaskActionHandler {

	@Resource
	private BpmExecRepository bpmExecRepository;

	@Override
	public void preActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine define) {
		IbpsTaskFinishCmd cmd = (IbpsTaskFinishCmd) pluginSession.getTaskFinishCmd();
		// Requires the transit variable bpmTask_ to hold the current task; if it is absent, the
		// getId call throws a NullPointerException.
		BpmExecPo exec = bpmExecRepository.getByTaskId(((IBpmTask) cmd.getTransitVars("bpmTask_")).getId());
		// A destination already set by the caller wins. The execution record's target only fills
		// an empty destination, and only when the record exists and has a non-empty target node.
		if (StringUtil.isEmpty(cmd.getDestination()) && exec != null && StringUtil.isNotEmpty(exec.getTargetNode())) {
			cmd.setDestination(exec.getTargetNode());
		}
	}

	@Override
	public void afterActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine define, String comment) {
		BpmUtil.trigerFlow((IbpsTaskFinishCmd) pluginSession.getTaskFinishCmd());
	}

	@Override
	public boolean isNeedCompleteTask() {
		// Always true, so execute acts on the destination chosen in the pre-step.
		return true;
	}

	@Override
	public ActionType getActionType() {
		return ActionType.APPROVE;
	}
}
