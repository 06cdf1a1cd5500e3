/*
 * Records a vote and decides a multi-instance node. handleByActionType reads the task from the
 * command's transit variables and stores the vote under the batch that getBatch gives. It then
 * recounts every vote in that batch and combines the voter's privilege with the node's sign rule
 * into a SignRes, which says whether the node completes and with which status. isReached checks a
 * vote count against either a fixed count or a percentage.
 */
package com.lc.ibps.bpmn.handler.signTask;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.DecideType;
import com.lc.ibps.bpmn.api.constant.FollowMode;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.constant.VoteType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignRule;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.plugin.task.SignRes;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.activiti.engine.ManagementService;
import org.springframework.stereotype.Component;

/**
 * 会签投票处理器：把本次投票（同意或反对）记到会签人的投票记录上，再按投票人的特权和节点的会签规则计票。
 * <pre>
 * 一轮会签为一个批次：并行会签为各实例执行的父执行ID，串行会签为会签执行的ID（再次进入节点时为新的执行）。
 * 特权：一票制（oneticket）的票决定结果，同意即通过、反对即不通过；直接通过（direct）的同意即通过；
 * 全部（all）含各特权；允许加签（allowAddSign）不影响计票。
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
	private ManagementService managementService;

	public SignRes handleByActionType(TaskFinishCmd cmd, BpmDelegateExecution execution, String curUser) {
		// The task must already be in the command's transit variables under bpmTask_.
		IBpmTask task = (IBpmTask) cmd.getTransitVars("bpmTask_");
		String batch = getBatch(task.getExecId(), execution.multiInstanceType());
		// loopCounter is this voter's instance position. It also matches the vote record that
		// holds this voter's privilege.
		Integer index = (Integer) execution.getVariable("loopCounter");
		BpmTaskSignPo vote = new BpmTaskSignPo();
		vote.setInstId(task.getProcInstId());
		vote.setNodeId(task.getNodeId());
		vote.setTaskId(task.getTaskId());
		vote.setIndex(index);
		vote.setVoteResult(cmd.getActionName());
		vote.setBatch(batch);
		// The vote is stored before counting, so the loop below already includes it.
		bpmTaskSignRepository.newInstance(vote).vote(task.getId());

		int agree = 0;
		int oppose = 0;
		List<String> modes = Collections.emptyList();
		// A vote result that is neither agree nor oppose adds to neither count.
		for (BpmTaskSignPo po : bpmTaskSignRepository.findByBatch(batch)) {
			if (NodeStatus.AGREE.getKey().equals(po.getVoteResult())) {
				agree++;
			} else if (NodeStatus.OPPOSE.getKey().equals(po.getVoteResult())) {
				oppose++;
			}
			// The privileges come from the record with this voter's index, as a comma-separated
			// list.
			if (index.equals(po.getIndex()) && po.getPrivilege() != null) {
				modes = Arrays.asList(po.getPrivilege().split(","));
			}
		}
		// 投票人的特权直接决出结果
		boolean oneticket = modes.contains(PrivilegeMode.ALL.getKey()) || modes.contains(PrivilegeMode.ONETICKET.getKey());
		// Example: privilege direct with action agree gives passed. Direct with oppose decides
		// nothing here, and the rule decides instead.
		boolean passed = NodeStatus.AGREE.getKey().equals(cmd.getActionName()) && (oneticket || modes.contains(PrivilegeMode.DIRECT.getKey()));
		// && binds tighter than ||, so a oneticket oppose also decides, with passed false.
		boolean byPrivilege = passed || oneticket && NodeStatus.OPPOSE.getKey().equals(cmd.getActionName());
		int total = (Integer) execution.getVariable("nrOfInstances");
		// The sign rule comes from the node definition, found by the definition id held in the
		// processDefId_ variable.
		SignRule rule = ((SignNodeDefine) bpmDefineReader.getNode((String) execution.getVariable("processDefId_"), execution.getNodeId())).getSignRule();
		boolean byAgree = DecideType.AGREE.equals(rule.getDecideType());
		// 规则所数的票达到票数，或其余票全投也达不到
		boolean reached = isReached(rule, byAgree ? agree : oppose, total);
		// Example: a count rule of 2 counting agrees, 3 instances, 0 agree and 2 oppose. At most 3
		// - 2 = 1 agree is still possible, which is below 2, so the node is decided without the
		// count being reached.
		boolean decided = reached || !isReached(rule, total - (byAgree ? oppose : agree), total);

		SignRes res = new SignRes();
		res.setBatch(batch);
		// When the follow mode is not complete, a decided node completes only once every instance
		// has voted.
		res.setComplete(byPrivilege || decided && (FollowMode.COMPLETE.equals(rule.getFollowMode()) || agree + oppose == total));
		// Example: the rule counts opposes and needs 2, with total 3, oppose 1 and agree 2.
		// reached is false, so byAgree == reached is true and the status is pass.
		res.setNodeStatus((byPrivilege ? passed : byAgree == reached) ? NodeStatus.AGREE_SIGN_PASS_CANCEL : NodeStatus.OPPOSE);
		return res;
	}

	/**
	 * 会签批次。任务产生时实例的执行尚未写入数据库，故由引擎的执行缓存取父执行。
	 */
	public String getBatch(String execId, MultiInstanceType type) {
		if (MultiInstanceType.PARALLEL.equals(type)) {
			// Runs as an engine command, so the execution is found through the command context's
			// execution entity manager.
			return managementService.executeCommand(context -> context.getExecutionEntityManager().findExecutionById(execId).getParentId());
		}
		return execId;
	}

	private static boolean isReached(SignRule rule, int votes, int total) {
		if (VoteType.PERCENT.equals(rule.getVoteType())) {
			// Percent example: amount 60, total 5 and 3 votes gives 300 >= 300, so it is reached.
			// Comparing products avoids integer division.
			return votes * 100 >= rule.getVoteAmount() * total;
		}
		// Count rule: the amount is an absolute number of votes, whatever the total.
		return votes >= rule.getVoteAmount();
	}
}
