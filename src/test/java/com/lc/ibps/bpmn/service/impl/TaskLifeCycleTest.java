package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.test.BaseContextTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 任务的生命周期：启动、同意、驳回、驳回到发起人、会签按规则计票、调用子流程、按任务终止流程。
 */
public class TaskLifeCycleTest extends BaseContextTest {

	/** 各测试流程只部署一次（同一上下文中共用数据库）。 */
	private static final Map<String, String> DEF_IDS = new HashMap<String, String>();

	@Resource
	private BpmDefineService bpmDefineService;
	@Resource
	private BpmProcInstService bpmProcInstService;
	@Resource
	private BpmTaskActionServiceImpl bpmTaskActionService;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private BpmExecRepository bpmExecRepository;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private RuntimeService runtimeService;
	@Resource
	private TaskService taskService;
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Before
	public void setUp() {
		for (String user : new String[] { "t8u0", "t8u1", "t8u2", "t8s1", "t8s2", "t8s3" }) {
			jdbcTemplate.update("MERGE INTO IBPS_PARTY_USER (ID, FULLNAME) KEY (ID) VALUES (?, ?)", user, user);
		}
	}

	@Test
	public void approveRejectAndRejectToStart() {
		IBpmProcInst inst = start("twoTask");
		String instId = inst.getId();
		String bpmnInstId = bpmInstRepository.get(instId).getBpmnInstId();
		assertNotNull(bpmnInstId);
		BpmTaskPo t1 = task(instId, "T1");
		assertEquals(Arrays.asList("t8u1"), executors(t1));

		finish(t1, "t8u1", "agree");
		BpmApprovePo approve = approval(instId, t1);
		assertEquals("agree", approve.getStatus());
		assertEquals("t8u1", approve.getAuditor());
		assertNotNull(approve.getCompleteTime());
		assertNotNull(bpmExecRepository.getFirstByInstNodeStatus(instId, "T1", BpmExecPo.EXEC_STATUS_COMPLETE));
		BpmTaskPo t2 = task(instId, "T2");
		assertEquals(Arrays.asList("t8u2"), executors(t2));
		assertEquals("pending", approval(instId, t2).getStatus());

		// 驳回到上一个节点，恢复其原执行人
		finish(t2, "t8u2", "reject");
		assertEquals("reject", approval(instId, t2).getStatus());
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "T2").isEmpty());
		assertEquals(Arrays.asList("t8u1"), executors(task(instId, "T1")));
		assertEquals("T1", taskService.createTaskQuery().processInstanceId(bpmnInstId).singleResult().getTaskDefinitionKey());

		finish(task(instId, "T1"), "t8u1", "agree");
		t2 = task(instId, "T2");
		finish(t2, "t8u2", "rejectToStart");
		assertEquals("rejectToStart", approval(instId, t2).getStatus());
		assertEquals(Arrays.asList("t8u1"), executors(task(instId, "T1")));
		assertEquals(1, taskService.createTaskQuery().processInstanceId(bpmnInstId).count());

		finish(task(instId, "T1"), "t8u1", "agree");
		finish(task(instId, "T2"), "t8u2", "agree");
		assertEquals("end", bpmInstRepository.get(instId).getStatus());
	}

	@Test
	public void signPassesWhenAgreeVotesReachTheAmount() {
		String instId = startSign();
		assertEquals(3, bpmTaskRepository.findByInstAndNode(instId, "S").size());

		finish(signTask(instId, "t8s1"), "t8s1", "agree");
		assertEquals(2, bpmTaskRepository.findByInstAndNode(instId, "S").size());
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "T").isEmpty());

		BpmTaskPo third = signTask(instId, "t8s3");
		finish(signTask(instId, "t8s2"), "t8s2", "agree");
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "S").isEmpty());
		assertEquals("agreeSignPassCancel", approval(instId, third).getStatus());
		assertEquals(Arrays.asList("t8u1"), executors(task(instId, "T")));
		assertEquals("agree", runtimeService.getVariable(bpmInstRepository.get(instId).getBpmnInstId(), "signResult_S"));
	}

	@Test
	public void signFailsWhenAgreeVotesCanNoLongerReachTheAmount() {
		String instId = startSign();
		finish(signTask(instId, "t8s1"), "t8s1", "oppose");
		BpmTaskPo third = signTask(instId, "t8s3");
		finish(signTask(instId, "t8s2"), "t8s2", "oppose");

		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "S").isEmpty());
		assertEquals("oppose", approval(instId, third).getStatus());
		assertEquals("oppose", runtimeService.getVariable(bpmInstRepository.get(instId).getBpmnInstId(), "signResult_S"));
		task(instId, "T");
	}

	@Test
	public void rejectFromSignTaskRemovesTheOtherSigners() {
		String instId = startSign();
		finish(signTask(instId, "t8s1"), "t8s1", "agree");
		BpmTaskPo third = signTask(instId, "t8s3");
		finish(signTask(instId, "t8s2"), "t8s2", "reject");

		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "S").isEmpty());
		assertEquals("reject", approval(instId, third).getStatus());
		assertEquals(Arrays.asList("t8u0"), executors(task(instId, "A")));
		assertEquals(1, taskService.createTaskQuery().processInstanceId(bpmInstRepository.get(instId).getBpmnInstId()).count());
	}

	@Test
	public void callActivityStartsAndEndsTheChildInstance() {
		deploy("child");
		String parentId = start("parent").getId();
		finish(task(parentId, "P1"), "t8u1", "agree");

		List<BpmApprovePo> calls = bpmApproveRepository.getByInstNodeId(parentId, "C");
		assertEquals(1, calls.size());
		assertEquals("callSubProc", calls.get(0).getStatus());
		String childBpmnId = runtimeService.createProcessInstanceQuery()
				.superProcessInstanceId(bpmInstRepository.get(parentId).getBpmnInstId()).singleResult().getId();
		BpmInstPo child = bpmInstRepository.getByInstId(childBpmnId);
		assertEquals(parentId, child.getParentInstId());
		assertEquals("t8Child", child.getProcDefKey());
		BpmTaskPo c1 = task(child.getId(), "C1");
		assertEquals(Arrays.asList("t8s1"), executors(c1));

		finish(c1, "t8s1", "agree");
		assertEquals("agree", approval(child.getId(), c1).getStatus());
		assertEquals("end", bpmInstRepository.get(child.getId()).getStatus());
		assertEquals(Arrays.asList("t8u2"), executors(task(parentId, "P2")));
		assertEquals("complete", bpmApproveRepository.getByInstNodeId(parentId, "C").get(0).getStatus());
	}

	@Test
	public void endProcessByTaskId() throws Exception {
		String instId = start("twoTask").getId();
		String bpmnInstId = bpmInstRepository.get(instId).getBpmnInstId();
		BpmTaskPo t1 = task(instId, "T1");

		bpmTaskActionService.endProcByTaskId(t1.getId(), null, "t8u0", "不再办理");
		assertEquals("manualEnd", bpmInstRepository.get(instId).getStatus());
		assertEquals("manualEnd", approval(instId, t1).getStatus());
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "T1").isEmpty());
		assertEquals(0, runtimeService.createProcessInstanceQuery().processInstanceId(bpmnInstId).count());
	}

	private String deploy(String name) {
		if (!DEF_IDS.containsKey(name)) {
			try {
				String xml = new String(Files.readAllBytes(Paths.get(getClass().getResource("/bpmn/task8/" + name + ".bpmn.xml").toURI())), StandardCharsets.UTF_8);
				DEF_IDS.put(name, bpmDefineService.deploy(xml).getDefId());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return DEF_IDS.get(name);
	}

	private IBpmProcInst start(String name) {
		IbpsProcInstCmd cmd = new IbpsProcInstCmd();
		cmd.setProcDefId(deploy(name));
		cmd.setCurUser("t8u0");
		return bpmProcInstService.startProcInst(cmd);
	}

	/** 会签流程：申请人提交后进入三人会签（同意票达到 2 票即通过，决出后立即结束）。 */
	private String startSign() {
		String instId = start("sign").getId();
		finish(task(instId, "A"), "t8u0", "agree");
		return instId;
	}

	private void finish(BpmTaskPo task, String user, String action) {
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setInstId(task.getProcInstId());
		cmd.setTaskId(task.getId());
		cmd.setCurUser(user);
		cmd.setActionName(action);
		cmd.setApprovalOpinion(action);
		assertTrue(bpmTaskActionService.finishTask(cmd));
	}

	private BpmTaskPo task(String instId, String nodeId) {
		List<BpmTaskPo> tasks = bpmTaskRepository.findByInstAndNode(instId, nodeId);
		assertEquals(1, tasks.size());
		return tasks.get(0);
	}

	private BpmTaskPo signTask(String instId, String user) {
		for (BpmTaskPo task : bpmTaskRepository.findByInstAndNode(instId, "S")) {
			if (executors(task).contains(user)) {
				return task;
			}
		}
		throw new AssertionError("no sign task for " + user);
	}

	private List<String> executors(BpmTaskPo task) {
		List<String> executors = new ArrayList<String>();
		for (BpmTaskAssignPo assign : bpmTaskAssignRepository.getByTask(task.getId())) {
			executors.add(assign.getExecutor());
		}
		return executors;
	}

	private BpmApprovePo approval(String instId, BpmTaskPo task) {
		for (BpmApprovePo approve : bpmApproveRepository.getByInstNodeId(instId, task.getNodeId())) {
			if (task.getId().equals(approve.getTaskId())) {
				return approve;
			}
		}
		throw new AssertionError("no approval for task " + task.getId());
	}
}
