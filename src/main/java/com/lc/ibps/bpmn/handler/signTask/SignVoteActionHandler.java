package com.lc.ibps.bpmn.handler.signTask;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.DecideType;
import com.lc.ibps.bpmn.api.constant.FollowMode;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.VoteType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignRule;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.plugin.task.SignRes;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;

import java.util.Date;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.springframework.stereotype.Component;

/**
 * 会签投票处理器：记下本次投票（同意或反对），再按节点的会签规则计票。
 * <pre>
 * 一轮会签为一个批次：并行会签为各实例执行的父执行ID，串行会签为会签执行的ID（再次进入节点时为新的执行）。
 * 决策类型为同意时数同意票，为反对时数反对票；票数达到规则的票数（或百分比）即决出结果，
 * 其余票全投也达不到时决出相反的结果。决出后，后续模式为完成则会签立即结束，为等待则待全部投票后结束。
 * 通过时节点状态为 AGREE_SIGN_PASS_CANCEL，否则为 OPPOSE。
 * </pre>
 */
@Component
public class SignVoteActionHandler {

	@Resource
	private BpmTaskSignRepository bpmTaskSignRepository;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private RuntimeService runtimeService;

	public SignRes handleByActionType(TaskFinishCmd cmd, BpmDelegateExecution execution, String curUser) {
		IBpmTask task = (IBpmTask) cmd.getTransitVars("bpmTask_");
		String batch = task.getExecId();
		if (MultiInstanceType.PARALLEL.equals(execution.multiInstanceType())) {
			batch = runtimeService.createExecutionQuery().executionId(batch).singleResult().getParentId();
		}
		DefaultBpmIdentity voter = new DefaultBpmIdentity();
		voter.setId(curUser);
		BpmTaskSignPo vote = bpmTaskSignRepository.getSignData(task, voter);
		vote.setVoteResult(cmd.getActionName());
		vote.setVoteId(task.getId());
		vote.setVoteTime(new Date());
		vote.setIndex((Integer) execution.getVariable("loopCounter"));
		vote.setBatch(batch);
		bpmTaskSignRepository.newInstance(vote).create();

		int agree = 0;
		int oppose = 0;
		for (BpmTaskSignPo po : bpmTaskSignRepository.findByBatch(batch)) {
			if (NodeStatus.AGREE.getKey().equals(po.getVoteResult())) {
				agree++;
			} else if (NodeStatus.OPPOSE.getKey().equals(po.getVoteResult())) {
				oppose++;
			}
		}
		int total = (Integer) execution.getVariable("nrOfInstances");
		SignRule rule = ((SignNodeDefine) bpmDefineReader.getNode((String) execution.getVariable("processDefId_"), execution.getNodeId())).getSignRule();
		boolean byAgree = DecideType.AGREE.equals(rule.getDecideType());
		// 规则所数的票达到票数，或其余票全投也达不到
		boolean reached = isReached(rule, byAgree ? agree : oppose, total);
		boolean decided = reached || !isReached(rule, total - (byAgree ? oppose : agree), total);

		SignRes res = new SignRes();
		res.setBatch(batch);
		res.setComplete(decided && (FollowMode.COMPLETE.equals(rule.getFollowMode()) || agree + oppose == total));
		res.setNodeStatus(byAgree == reached ? NodeStatus.AGREE_SIGN_PASS_CANCEL : NodeStatus.OPPOSE);
		return res;
	}

	private static boolean isReached(SignRule rule, int votes, int total) {
		if (VoteType.PERCENT.equals(rule.getVoteType())) {
			return votes * 100 >= rule.getVoteAmount() * total;
		}
		return votes >= rule.getVoteAmount();
	}
}
