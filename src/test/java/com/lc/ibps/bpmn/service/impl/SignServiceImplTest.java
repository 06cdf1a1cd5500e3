/*
 * Tests the countersign service against a running process engine. Each test starts an instance, or
 * deploys a definition, through the inherited helpers and changes the party tables directly with
 * jdbcTemplate. It then calls SignService or ActTaskService. Each result is checked in two places:
 * the local task, vote and exec rows, and the engine's own tasks and multi-instance variables, so
 * both stores must agree after every call.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.entity.ResultMessage;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.service.SignService;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleParser;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;
import com.lc.ibps.bpmn.service.ActTaskService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.Test;

/**
 * 会签之外：运行中的会签节点加签（加签人参与计票），加签的拒绝情形，在节点上直接产生任务，会签特权的计算。
 */
public class SignServiceImplTest extends TaskTestSupport {

	@Resource
	private SignService signService;
	@Resource
	private ActTaskService actTaskService;
	@Resource
	private BpmExecRepository bpmExecRepository;
	@Resource
	private BpmTaskSignRepository bpmTaskSignRepository;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private RuntimeService runtimeService;
	@Resource
	private TaskService taskService;
	@Resource
	private HistoryService historyService;

	@Test
	public void addedSignerVotesOnTheRunningSign() {
		// The sign node S starts with three signer tasks, t8s1 to t8s3, and passes once two of
		// them agree.
		String instId = startSign();
		// 组织成员中已在会签中的人不再加签
		String org = UniqueIdUtil.getId();
		// MERGE keeps the user insert repeatable across tests. The group holds t8s1, who is
		// already signing, and the new t8s4, so only one task is added: 3 + 1 = 4.
		jdbcTemplate.update("MERGE INTO IBPS_PARTY_USER (ID, FULLNAME) KEY (ID) VALUES ('t8s4', 't8s4')");
		jdbcTemplate.update("INSERT INTO IBPS_PARTY_ENTITY (ID, NAME, IDENTITY_TYPE) VALUES (?, '会签组', 'org')", org);
		for (String user : new String[] { "t8s1", "t8s4" }) {
			jdbcTemplate.update("INSERT INTO IBPS_PARTY_USER_GROUP (ID, GROUP_ID, USER_ID) VALUES (?, ?, ?)", UniqueIdUtil.getId(), org, user);
		}

		// The org id goes in the fourth slot and no user ids are given. With a null last argument
		// the result carries the default message checked below.
		ResultMessage result = signService.addSignTask(instId, false, "S", null, new String[] { org }, null);
		assertEquals(ResultMessage.SUCCESS, result.getResult());
		assertEquals("加签成功", result.getMessage());
		assertEquals(4, bpmTaskRepository.findByInstAndNode(instId, "S").size());
		BpmTaskPo added = signTask(instId, "t8s4");
		assertEquals("pending", approval(instId, added).getStatus());
		assertNotNull(bpmExecRepository.getByTaskId(added.getId()));
		Task engineTask = taskService.createTaskQuery().taskId(added.getId()).singleResult();
		assertEquals("t8s4", engineTask.getAssignee());
		// The engine's instance count grows with the local tasks. That is how the added signer's
		// vote is counted towards the node's result.
		assertEquals(4, runtimeService.getVariable(engineTask.getExecutionId(), "nrOfInstances"));

		// 加签人的投票记录为实例序号 3，投票前即可设特权和结果；allowAddSign 不影响计票
		signService.setPrivilege(added.getId(), 3, PrivilegeMode.ALLOW_ADD_SIGN.getKey());
		// The three original vote records take indexes 0 to 2, so the added signer's record is
		// index 3. Its vote result stays "no" until the task is finished.
		signService.setSignResult(added.getId(), 3, "agree");
		BpmTaskSignPo row = bpmTaskSignRepository.getByTaskId(added.getId(), 3);
		assertEquals("no allowAddSign agree", row.getVoteResult() + " " + row.getPrivilege() + " " + row.getSignResult());
		// 加签人的票和原会签人的一票一起达到 2 票同意
		finish(added, "t8s4", "agree");
		// One agreement so far, from t8s4. The second, from t8s1, reaches the amount of 2, removes
		// every remaining S task and moves on to T.
		assertEquals(3, bpmTaskRepository.findByInstAndNode(instId, "S").size());
		finish(signTask(instId, "t8s1"), "t8s1", "agree");
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "S").isEmpty());
		assertEquals(Arrays.asList("t8u1"), executors(task(instId, "T")));
	}

	@Test
	public void signersAddedToASequentialSign() {
		jdbcTemplate.update("MERGE INTO IBPS_PARTY_USER (ID, FULLNAME) KEY (ID) VALUES ('t8s4', 't8s4'), ('t8s5', 't8s5')");
		String instId = start("seqSign").getId();
		finish(task(instId, "A"), "t8u0", "agree");
		String execId = task(instId, "S").getExecId();

		// belowMulti 时排在当前会签人之后，否则排在最后
		assertEquals(ResultMessage.SUCCESS, signService.addSignTask(instId, true, "S", new String[] { "t8s4" }, null, null).getResult());
		// A non-null last argument is returned as the result message.
		assertEquals("加签两人", signService.addSignTask(instId, false, "S", new String[] { "t8s5" }, null, "加签两人").getMessage());
		List<String> signers = new ArrayList<String>();
		// The signUsers_S variable holds BpmIdentity objects in signing order, and the engine
		// creates the sequential tasks from that order.
		for (Object signer : (List<?>) runtimeService.getVariable(execId, "signUsers_S")) {
			signers.add(((BpmIdentity) signer).getId());
		}
		assertEquals(Arrays.asList("t8s1", "t8s4", "t8s2", "t8s3", "t8s5"), signers);
		assertEquals(5, runtimeService.getVariable(execId, "nrOfInstances"));

		// 投票记录随加签插入；串行会签产生的任务把任务ID写到各自的记录上
		assertEquals(signers, jdbcTemplate.queryForList("SELECT QUALIFIED_ID FROM IBPS_BPM_TASK_SIGN WHERE INST_ID = ? ORDER BY INDEX", String.class, instId));
		finish(task(instId, "S"), "t8s1", "agree");
		BpmTaskPo next = task(instId, "S");
		assertEquals(Arrays.asList("t8s4"), executors(next));
		// After the insert, record index 1 belongs to t8s4, and the task created for t8s4 is
		// written onto it.
		assertEquals("t8s4", bpmTaskSignRepository.getByTaskId(next.getId(), 1).getQualifiedId());
		finish(next, "t8s4", "agree");
		// Two agreements reach T, and t8s2, t8s3 and t8s5 never get a task.
		assertEquals(Arrays.asList("t8u1"), executors(task(instId, "T")));
	}

	@Test
	public void addSignTaskRefusals() {
		String instId = startSign();
		// T has no pending task while S is still running.
		assertRefused("节点没有待办任务，不能加签！", signService.addSignTask(instId, false, "T", new String[] { "t8u1" }, null, null));
		// t8s2 is already a signer and the other entry is empty, so nothing is left to add.
		assertRefused("没有需要加签的人员！", signService.addSignTask(instId, "S", new String[] { "t8s2", "" }, null, null));
		String plain = start("twoTask").getId();
		assertRefused("节点不是会签节点，不能加签！", signService.addSignTask(plain, false, "T1", new String[] { "t8u2" }, null, null));
		// None of the refusals changed the three running sign tasks.
		assertEquals(3, bpmTaskRepository.findByInstAndNode(instId, "S").size());
	}

	@Test
	public void createTaskAtANodeForTheCreator() {
		IBpmProcInst inst = start("twoTask");
		BpmTaskPo t1 = task(inst.getId(), "T1");

		// Creates a T2 task on T1's execution while T1 is still open. The task goes to t8u0, who
		// started the instance.
		ActTaskPo created = actTaskService.createTask(t1.getExecId(), bpmInstRepository.get(inst.getId()), bpmDefineReader.getNode(inst.getProcDefId(), "T2"));
		Task engineTask = taskService.createTaskQuery().taskId(created.getId()).singleResult();
		assertEquals("T2", engineTask.getTaskDefinitionKey());
		assertEquals("t8u0", engineTask.getAssignee());
		// The created task is recorded both in engine history and as a local task row with the
		// same id.
		assertEquals(1, historyService.createHistoricTaskInstanceQuery().taskId(created.getId()).count());
		BpmTaskPo local = bpmTaskRepository.get(created.getId());
		assertEquals(inst.getId(), local.getProcInstId());
		assertEquals("T2", local.getNodeId());
		assertEquals(Arrays.asList("t8u0"), executors(local));
	}

	@Test
	public void privilegesOfASignNode() throws Exception {
		jdbcTemplate.update("MERGE INTO IBPS_PARTY_USER (ID, FULLNAME) KEY (ID) VALUES ('defU2', '张二')");
		// The sign node of this definition grants allowAddSign to defU2 only, so t8u1 gets
		// nothing.
		String defId = bpmDefineService.deploy(BpmDefineServiceImplTest.defineXml()).getDefId();
		SignNodeDefine sign = (SignNodeDefine) bpmDefineReader.getNode(defId, "sign");
		List<String> noOrgs = Collections.emptyList();
		assertEquals(Arrays.asList(PrivilegeMode.ALLOW_ADD_SIGN), signService.getPrivilege("defU2", noOrgs, sign, new HashMap<String, Object>(), null));
		assertTrue(signService.getPrivilege("t8u1", noOrgs, sign, new HashMap<String, Object>(), null).isEmpty());

		// 没有人员规则的项不给特权；含 ALL 时只剩 ALL
		sign.setPrivilegeList(Arrays.asList(item(PrivilegeMode.DIRECT, "t8u1,t8u2"), item(PrivilegeMode.ONETICKET, "t8u1"),
				item(PrivilegeMode.ALL, null), item(PrivilegeMode.ALL, "t8u2")));
		// t8u1 matches the DIRECT and ONETICKET items, in list order. The ALL item without a user
		// rule matches no one.
		assertEquals(Arrays.asList(PrivilegeMode.DIRECT, PrivilegeMode.ONETICKET), signService.getPrivilege("t8u1", noOrgs, sign, null, null));
		// t8u2 matches both DIRECT and an ALL item. ALL replaces the other modes.
		assertEquals(Arrays.asList(PrivilegeMode.ALL), signService.getPrivilege("t8u2", noOrgs, sign, null, null));
		sign.setPrivilegeList(new ArrayList<PrivilegeItem>());
		assertTrue(signService.getPrivilege("t8u2", noOrgs, sign, null, null).isEmpty());
	}

	/**
	 * Checks that a call was refused with exactly this message.
	 */
	private static void assertRefused(String message, ResultMessage result) {
		assertEquals(ResultMessage.FAIL, result.getResult());
		assertEquals(message, result.getMessage());
	}

	/**
	 * Builds a privilege item whose single user calc holds the given comma-separated ids. When
	 * users is null the item is left without a user rule.
	 */
	private static PrivilegeItem item(PrivilegeMode mode, String users) throws Exception {
		PrivilegeItem item = new PrivilegeItem();
		item.setPrivilegeMode(mode);
		if (users != null) {
			item.setUserRuleList(UserAssignRuleParser.parse(new ObjectMapper().readTree("[{\"calcs\":[{\"pluginType\":\"user\",\"ids\":\"" + users + "\"}]}]")));
		}
		return item;
	}
}
