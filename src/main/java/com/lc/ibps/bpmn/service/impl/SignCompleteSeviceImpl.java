/*
 * Answers the engine's question of whether a multi-instance sign node is complete by giving the
 * current action command to the sign handler for its action type. The command is found through the
 * instanceId_ process variable. When the handler reports completion, a default result is recorded
 * if none exists, waiting approvals are closed, and the node's executions are cancelled. The
 * node's remaining tasks are then deleted along with their assignments, and result variables are
 * set. The returned flag is the handler's completion flag in every case.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.activiti.parse.BpmProcessValidator;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.plugin.task.SignRes;
import com.lc.ibps.bpmn.api.service.SignCompleteService;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.handler.signTask.SignActionHandlerContainer;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;

import java.util.List;

import javax.annotation.Resource;

public class SignCompleteSeviceImpl implements SignCompleteService {

	@Resource
	private SignActionHandlerContainer actionHandlerContainer;
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private BpmTaskSignRepository bpmTaskSignRepository;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;

	@Resource
	private BpmApprove bpmApproveDomain;
	@Resource
	private BpmTaskSign bpmTaskSignDomain;
	@Resource
	private BpmTaskAssign bpmTaskAssignDomain;
	@Resource
	private BpmTask bpmTaskDomain;
	@Resource
	private BpmExecRepository bpmExecRepository;
	@Resource
	private BpmExec bpmExecDomain;

	@Override
	public boolean isComplete(BpmDelegateExecution execution) {
		String instanceId = (String) execution.getVariable("instanceId_");
		TaskFinishCmd actionCmd = (TaskFinishCmd) BpmnContextUtil.getActionCmd(instanceId);

		// The handler is picked by the action type key and evaluates the vote for this execution
		// and the command's current user.
		SignRes signRes = actionHandlerContainer.getSignActionHandler(actionCmd.getActionType().getKey())
				.handleByActionType(actionCmd, execution, actionCmd.getCurUser());
		ActionType actionType = actionCmd.getActionType();
		String taskId = actionCmd.getTaskId();
		/// 投票完结
		if (signRes.isComplete()) {
			String nodeId = execution.getNodeId();
			String batch = signRes.getBatch();
			// The batch number keeps the results of separate sign rounds apart, e.g. batch 2 on
			// node sign1 gives signResult_2_sign1.
			String signResultKey = "signResult_" + batch + "_" + nodeId;
			String result = (String) execution.getVariable(signResultKey);
			// When no result is stored yet, AGREE_SIGN_PASS_CANCEL is the only node status that
			// maps to agree; every other status maps to oppose. The result is saved against the
			// task and the loop counter.
			if (StringUtil.isBlank(result)) {
				if (NodeStatus.AGREE_SIGN_PASS_CANCEL.equals(signRes.getNodeStatus())) {
					result = NodeStatus.AGREE.getKey();
				} else {
					result = NodeStatus.OPPOSE.getKey();
				}
				Integer loopCounter = (Integer) execution.getVariable("loopCounter");
				bpmTaskSignDomain.setSignResult(taskId, loopCounter, result);
			}
			// 待办设置事结束状态
			bpmApproveDomain.updStatusByWait(instanceId, nodeId, signRes.getNodeStatus().getKey(), null);

			// 设置运算的状态
			// Once voting ends, waiting approvals are closed and the node's executions are
			// cancelled. The node's other tasks are removed before any result variable is written.
			bpmExecDomain.cancelExec(instanceId, nodeId, BpmExecPo.EXEC_STATUS_CANCEL);
			// 清除这个节点其它的任务
			deleteTasksOfNode(instanceId, nodeId);

			// Result variables are written only for approve actions; other actions finish the node
			// without them.
			if (ActionType.APPROVE.equals(actionType)) {
				// 设置同意，或者反对
				execution.setVariable("signResult_" + nodeId, result);
				execution.setVariable(signResultKey, result);
			}
			String signUsers = BpmProcessValidator.SIGN_USERS + nodeId;
			MultiInstanceType multiInstanceType = execution.multiInstanceType();
			// For sequential sign nodes, the per-node sign user variable is removed once voting
			// ends; other multi-instance types keep it.
			if (MultiInstanceType.SEQUENTIAL.equals(multiInstanceType)) {
				execution.removeVariable(signUsers);
			}
		}
		return signRes.isComplete();
	}

	/**
	 * 清楚节点的任务。
	 * @param instId
	 * @param nodeId
	 */
	private void deleteTasksOfNode(String instId, String nodeId) {
		// For each task of this node in the instance, the task's assignment rows are deleted first
		// and then the task itself.
		List<BpmTaskPo> bpmTaskPos = bpmTaskRepository.findByInstAndNode(instId, nodeId);
		for (BpmTaskPo bpmTaskPo : bpmTaskPos) {
			String taskId = bpmTaskPo.getId();
			bpmTaskAssignDomain.delByTask(taskId);
			bpmTaskDomain.delete(taskId);
		}

	}
}
