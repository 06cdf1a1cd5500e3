/*
 * Covers trigger flows started on approval, saving reminders per node, and the helpers reminders
 * rely on. approvalStartsTheConfiguredTrigerFlow saves trigger flows on node T1 of twoTask, runs
 * an approval, and looks for a t8Child instance carrying the mapped variable; its finally block
 * saves the node again with no trigger flows. remindersAreSavedPerNode shows that saving replaces
 * reminders only for the nodes in the list. whatADueReminderComputes checks the time a reminder
 * counts from, who is reminded, node order with the current node first, and removal of reminder
 * records for finished tasks.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IReminderDef;
import com.lc.ibps.bpmn.api.model.node.ITrigerFlow;
import com.lc.ibps.bpmn.builder.BpmTrigerFlowBuilder;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.job.ReminderJob;
import com.lc.ibps.bpmn.model.setting.BpmDefineNode;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRecRepository;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRepository;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.runtime.ProcessInstance;
import org.junit.Test;

/**
 * 催办与触发流程：同意时启动节点配置的触发流程并带入参数；按节点保存催办定义；催办用到的起算时间、
 * 提醒对象和节点顺序；过期提醒记录的清理。
 */
public class ReminderAndTrigerFlowTest extends TaskTestSupport {

	@Resource
	private BpmTrigerFlowRepository bpmTrigerFlowRepository;
	@Resource
	private BpmTaskReminderRepository bpmTaskReminderRepository;
	@Resource
	private BpmTaskReminderRecRepository bpmTaskReminderRecRepository;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private RuntimeService runtimeService;

	@Test
	public void approvalStartsTheConfiguredTrigerFlow() {
		// The child definition is deployed so that the trigger key t8Child can start an instance.
		deploy("child");
		String defId = deploy("twoTask");
		// A fresh unique value, so the variable query below matches only the instance this run
		// creates.
		String days = UniqueIdUtil.getId();
		BpmDefineNode node = new BpmDefineNode();
		node.setId("T1");
		// On agree, days maps into the child's days2; on reject, it maps into rejected, which must
		// not happen when T1 is agreed.
		node.setTrigerFlows(Arrays.<ITrigerFlow>asList(flow(defId, "agree", "days", "days2"), flow(defId, "reject", "days", "rejected")));
		bpmTrigerFlowRepository.newInstance().save(defId, Collections.singletonList(node));
		try {
			IbpsProcInstCmd cmd = new IbpsProcInstCmd();
			cmd.setProcDefId(defId);
			cmd.setCurUser("t8u0");
			cmd.getVariables().put("days", days);
			String instId = bpmProcInstService.startProcInst(cmd).getId();
			finish(task(instId, "T1"), "t8u1", "agree");
		} finally {
			// Saving the node with null trigger flows clears them, so other tests that complete T1
			// of this definition start no children.
			node.setTrigerFlows(null);
			bpmTrigerFlowRepository.newInstance().save(defId, Collections.singletonList(node));
		}
		List<ProcessInstance> started = runtimeService.createProcessInstanceQuery().processDefinitionKey("t8Child").variableValueEquals("days2", days).list();
		assertEquals(1, started.size());
		// The triggered instance is recorded as created by the approver t8u1, not by the starter
		// t8u0.
		assertEquals("t8u1", bpmInstRepository.getByInstId(started.get(0).getId()).getCreateBy());
		assertEquals(0, runtimeService.createProcessInstanceQuery().variableValueEquals("rejected", days).count());

		BpmTrigerFlowPo shown = flow(defId, "agree", "a", "b");
		// build fills in display names on the given flows; the agree flow gets the child
		// definition's name and its action label.
		BpmTrigerFlowBuilder.build(Arrays.asList(shown, flow(defId, "wait", "a", "b")));
		assertEquals("子流程", shown.getTrigerFlowName());
		assertEquals("同意", shown.getActionName());
	}

	@Test
	public void remindersAreSavedPerNode() {
		String defId = UniqueIdUtil.getId();
		bpmTaskReminderRepository.newInstance(reminder(defId, "n1", "old")).create();
		bpmTaskReminderRepository.newInstance(reminder(defId, "n2", "kept")).create();
		bpmTaskReminderRepository.newInstance(reminder(defId, "n3", "gone")).create();

		BpmDefineNode n1 = new BpmDefineNode();
		n1.setId("n1");
		n1.setReminders(Arrays.<IReminderDef>asList(reminder(defId, "n1", "r1"), reminder(defId, "n1", "r2")));
		BpmDefineNode n3 = new BpmDefineNode();
		n3.setId("n3");
		// n1's old reminder is replaced by r1 and r2. n3 has no reminders, so its row goes. n2 is
		// not in the list, so "kept" stays, leaving 3 rows in total.
		bpmTaskReminderRepository.newInstance().save(defId, Arrays.asList(n1, n3));

		assertEquals(new HashSet<String>(Arrays.asList("r1", "r2")), names(bpmTaskReminderRepository.findByDefIdAndNodeId(defId, "n1")));
		assertEquals(Collections.singleton("kept"), names(bpmTaskReminderRepository.findByDefIdAndNodeId(defId, "n2")));
		assertEquals(3, bpmTaskReminderRepository.findByDefId(defId).size());
	}

	@Test
	public void whatADueReminderComputes() {
		String instId = start("twoTask").getId();
		BpmTaskPo t1 = task(instId, "T1");
		finish(t1, "t8u1", "agree");
		BpmApprovePo approve = approval(instId, t1);
		// Mode "create" counts from the approval record's create time and mode "complete" from its
		// complete time; a node with no record gives null.
		assertEquals(approve.getCreateTime(), bpmTaskReminderRepository.getRelStartTime(instId, "T1", "create"));
		assertEquals(approve.getCompleteTime(), bpmTaskReminderRepository.getRelStartTime(instId, "T1", "complete"));
		assertNull(bpmTaskReminderRepository.getRelStartTime(instId, "T9", "create"));

		// 提醒对象：所属人；没有所属人时为候选人，用户组展开为成员
		BpmTaskPo t2 = task(instId, "T2");
		String group = UniqueIdUtil.getId();
		jdbcTemplate.update("INSERT INTO IBPS_PARTY_GROUP (ID, NAME) VALUES (?, '组')", group);
		jdbcTemplate.update("INSERT INTO IBPS_PARTY_USER_GROUP (ID, GROUP_ID, USER_ID) VALUES (?, ?, 't8s1')", UniqueIdUtil.getId(), group);
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_ASSIGN (ID, TASK_ID, TYPE, EXECUTOR) VALUES (?, ?, 'group', ?)", UniqueIdUtil.getId(), t2.getId(), group);
		// T2 has no owner, so the candidates count: t8u2, plus t8s1 as a member of the assigned
		// group.
		assertEquals(new HashSet<String>(Arrays.asList("t8u2", "t8s1")), bpmTaskReminderRepository.findUserSetByTask(t2));
		t2.setOwnerId("t8u0");
		// Once an owner is set on the task object, only the owner is reminded.
		assertEquals(Collections.singleton("t8u0"), bpmTaskReminderRepository.findUserSetByTask(t2));

		// 开始和用户任务节点，当前节点在前
		IBpmProcDefine<?> define = bpmDefineReader.getBpmProcDefine(t2.getProcDefId());
		List<String> nodes = new ArrayList<String>();
		for (IBpmNodeDefine node : bpmTaskReminderRepository.wrapNodeForCurFirst(define.getBpmNodeDefineList(), "T2")) {
			nodes.add(node.getNodeId());
		}
		// The current node T2 comes first, then start and T1 in define order; the end node is not
		// included.
		assertEquals(Arrays.asList("T2", "start", "T1"), nodes);

		// 任务已办理的提醒记录过期
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_REMINDER_REC (ID, TASK_ID, USER_ID, REMIND_TYPE) VALUES (?, ?, 't8u1', ?)", UniqueIdUtil.getId(), t1.getId(), ReminderJob.REMIND);
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_REMINDER_REC (ID, TASK_ID, USER_ID, REMIND_TYPE) VALUES (?, ?, 't8u2', ?)", UniqueIdUtil.getId(), t2.getId(), ReminderJob.REMIND);
		// T1 is already completed, so its record is removed; T2's record for t8u2 remains.
		bpmTaskReminderRecRepository.newInstance().delExpired();
		assertEquals(0, bpmTaskReminderRecRepository.getAmountByTaskId(t1.getId(), ReminderJob.REMIND));
		assertEquals(1, bpmTaskReminderRecRepository.getAmountByUserTaskId(t2.getId(), "t8u2", ReminderJob.REMIND));
		assertEquals(0, bpmTaskReminderRecRepository.getAmountByUserTaskId(t2.getId(), "t8u1", ReminderJob.REMIND));

		// 驳回后重新进入的节点按最近一条审批记录起算
		finish(t2, "t8u2", "reject");
		BpmTaskPo again = task(instId, "T1");
		assertEquals(approval(instId, again).getCreateTime(), bpmTaskReminderRepository.getRelStartTime(instId, "T1", "create"));
		// When T1 is reached again after the reject, its latest record is pending, so create uses
		// that record and complete has nothing to count from.
		assertNull(bpmTaskReminderRepository.getRelStartTime(instId, "T1", "complete"));
	}

	/**
	 * Every flow built here sits on node T1, triggers t8Child and carries one parameter mapping
	 * src to dest; the list is mutable.
	 */
	private static BpmTrigerFlowPo flow(String defId, String action, String src, String dest) {
		BpmTrigerParamPo param = new BpmTrigerParamPo();
		param.setSrcAttr(src);
		param.setDestAttr(dest);
		BpmTrigerFlowPo po = new BpmTrigerFlowPo();
		po.setDefId(defId);
		po.setNodeId("T1");
		po.setTrigerFlowKey("t8Child");
		po.setAction(action);
		po.setBpmTrigerParamPoList(new ArrayList<BpmTrigerParamPo>(Collections.singletonList(param)));
		return po;
	}

	private static BpmTaskReminderPo reminder(String defId, String nodeId, String name) {
		BpmTaskReminderPo po = new BpmTaskReminderPo();
		po.setProcDefId(defId);
		po.setNodeId(nodeId);
		po.setName(name);
		return po;
	}

	/**
	 * A set, so the comparison ignores order and repeated names.
	 */
	private static HashSet<String> names(List<BpmTaskReminderPo> reminders) {
		HashSet<String> names = new HashSet<String>();
		for (BpmTaskReminderPo po : reminders) {
			names.add(po.getName());
		}
		return names;
	}
}
