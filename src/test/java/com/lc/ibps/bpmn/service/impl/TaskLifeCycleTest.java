/*
 * Tests the task lifecycle from start to end on small deployed flows. Each test starts an instance
 * by flow key through the inherited helpers and completes tasks as given users with actions such
 * as agree, reject, rejectToStart or oppose. It then checks the local task, approval, exec, vote
 * and instance rows, and the engine's runtime through the linked engine instance id. The reject
 * tests pin down where a rejection lands after earlier passes, loops and direct returns. The sign
 * tests pin down vote counting with an amount of two and with privileges.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.SignService;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.junit.Test;

/**
 * 任务的生命周期：启动、同意、驳回、驳回到发起人、直接返回驳回节点、会签按规则和特权计票、调用子流程、按任务终止流程。
 */
public class TaskLifeCycleTest extends TaskTestSupport {

	@Resource
	private BpmExecRepository bpmExecRepository;
	@Resource
	private RuntimeService runtimeService;
	@Resource
	private TaskService taskService;
	@Resource
	private SignService signService;

	@Test
	public void approveRejectAndRejectToStart() {
		IBpmProcInst inst = start("twoTask");
		String instId = inst.getId();
		// The engine instance id links the local instance to Activiti, for the runtime and task
		// queries below.
		String bpmnInstId = bpmInstRepository.get(instId).getBpmnInstId();
		assertNotNull(bpmnInstId);
		BpmTaskPo t1 = task(instId, "T1");
		assertEquals(Arrays.asList("t8u1"), executors(t1));

		finish(t1, "t8u1", "agree");
		BpmApprovePo approve = approval(instId, t1);
		assertEquals("agree", approve.getStatus());
		assertEquals("t8u1", approve.getAuditor());
		assertNotNull(approve.getCompleteTime());
		// Agreeing also leaves a complete exec record for T1.
		assertNotNull(bpmExecRepository.getFirstByInstNodeStatus(instId, "T1", BpmExecPo.EXEC_STATUS_COMPLETE));
		BpmTaskPo t2 = task(instId, "T2");
		assertEquals(Arrays.asList("t8u2"), executors(t2));
		assertEquals("pending", approval(instId, t2).getStatus());

		// 驳回到上一个节点，恢复其原执行人
		finish(t2, "t8u2", "reject");
		assertEquals("reject", approval(instId, t2).getStatus());
		// The rejected T2 task is removed. The engine then holds exactly one task, back at T1,
		// since singleResult fails when there is more than one.
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "T2").isEmpty());
		assertEquals(Arrays.asList("t8u1"), executors(task(instId, "T1")));
		assertEquals("T1", taskService.createTaskQuery().processInstanceId(bpmnInstId).singleResult().getTaskDefinitionKey());

		finish(task(instId, "T1"), "t8u1", "agree");
		t2 = task(instId, "T2");
		// In twoTask the start's first task is T1, so rejectToStart lands where the plain reject
		// did. Only one engine task remains.
		finish(t2, "t8u2", "rejectToStart");
		assertEquals("rejectToStart", approval(instId, t2).getStatus());
		assertEquals(Arrays.asList("t8u1"), executors(task(instId, "T1")));
		assertEquals(1, taskService.createTaskQuery().processInstanceId(bpmnInstId).count());

		finish(task(instId, "T1"), "t8u1", "agree");
		finish(task(instId, "T2"), "t8u2", "agree");
		assertEquals("end", bpmInstRepository.get(instId).getStatus());
	}

	@Test
	public void approvingTheOnlyTaskEndsTheInstance() {
		String instId = start("oneTask").getId();
		String bpmnInstId = bpmInstRepository.get(instId).getBpmnInstId();
		finish(task(instId, "T1"), "t8u1", "agree");
		assertEquals("end", bpmInstRepository.get(instId).getStatus());
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "T1").isEmpty());
		// An ended instance no longer exists in the engine's runtime.
		assertEquals(0, runtimeService.createProcessInstanceQuery().processInstanceId(bpmnInstId).count());
	}

	@Test
	public void secondRejectGoesBeforeTheEarlierPass() {
		String instId = start("threeTask").getId();
		finish(task(instId, "A"), "t8u1", "agree");
		finish(task(instId, "B"), "t8u2", "agree");
		finish(task(instId, "C"), "t8s1", "reject");
		// C's reject returned to B. B's own reject then goes to A, the node before B's earlier
		// pass, not back to C.
		finish(task(instId, "B"), "t8u2", "reject");
		assertEquals(Arrays.asList("t8u1"), executors(task(instId, "A")));
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "B").isEmpty());

		finish(task(instId, "A"), "t8u1", "agree");
		finish(task(instId, "B"), "t8u2", "rejectToStart");
		BpmTaskPo a = task(instId, "A");
		try {
			// A is the first node, so a further reject throws. A's approval stays pending and no B
			// task appears. String.valueOf guards against a null message.
			finish(a, "t8u1", "reject");
			fail("first node rejected");
		} catch (RuntimeException e) {
			assertTrue(String.valueOf(e.getMessage()).contains("第一个节点无法再继续驳回"));
		}
		assertEquals("pending", approval(instId, a).getStatus());
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "B").isEmpty());
	}

	/**
	 * The timeout stops the test if the loop never ends.
	 */
	@Test(timeout = 60000)
	public void rejectFromANodeReachedAgainFromItselfGoesBeforeIt() {
		// A 经条件连线两次回到自身：驳回越过 A 以前的各次经过，回到 X
		String instId = start("loop").getId();
		String bpmnInstId = bpmInstRepository.get(instId).getBpmnInstId();
		finish(task(instId, "X"), "t8u1", "agree");
		// While again is true, agreeing on A routes back to A. After two such passes, the reject
		// skips every pass of A and lands on X.
		runtimeService.setVariable(bpmnInstId, "again", true);
		finish(task(instId, "A"), "t8u2", "agree");
		finish(task(instId, "A"), "t8u2", "agree");
		runtimeService.setVariable(bpmnInstId, "again", false);
		finish(task(instId, "A"), "t8u2", "reject");
		assertEquals(Arrays.asList("t8u1"), executors(task(instId, "X")));
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "A").isEmpty());
	}

	@Test
	public void directRejectReturnsToTheRejectingNode() {
		String instId = start("threeTask").getId();
		finish(task(instId, "A"), "t8u1", "agree");
		finish(task(instId, "B"), "t8u2", "agree");
		// normal 模式：被驳回的节点按流程图往下走
		finish(task(instId, "C"), "t8s1", "reject", "A", "normal");
		finish(task(instId, "A"), "t8u1", "agree");
		finish(task(instId, "B"), "t8u2", "agree");

		// Without a mode, A's agreement returns straight to C and B gets no task. rejectToStart
		// followed by an agreement on A behaves the same way.
		finish(task(instId, "C"), "t8s1", "reject", "A", null);
		finish(task(instId, "A"), "t8u1", "agree");
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "B").isEmpty());
		finish(task(instId, "C"), "t8s1", "rejectToStart");
		finish(task(instId, "A"), "t8u1", "agree");
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "B").isEmpty());
		finish(task(instId, "C"), "t8s1", "agree");
		assertEquals("end", bpmInstRepository.get(instId).getStatus());
	}

	@Test
	public void directRejectInParallelBranchesReturnsToTheRejectingNode() {
		String instId = start("parallel").getId();
		finish(task(instId, "apply"), "t8u1", "agree");
		// hr rejects to apply. apply's agreement returns directly to hr, while the fin branch
		// keeps its single task.
		finish(task(instId, "hr"), "t8u2", "reject");
		finish(task(instId, "apply"), "t8u1", "agree");
		// 另一分支上仍只有原来的一个 fin 任务
		assertEquals("fin", task(instId, "fin").getNodeId());
		finish(task(instId, "hr"), "t8u2", "agree");
		finish(task(instId, "fin"), "t8s1", "agree");

		// boss rejects to fin, and fin's agreement returns straight to boss. Both branches then
		// join and the instance ends.
		finish(task(instId, "boss"), "t8s2", "reject");
		finish(task(instId, "fin"), "t8s1", "agree");
		finish(task(instId, "boss"), "t8s2", "agree");
		assertEquals("end", bpmInstRepository.get(instId).getStatus());
	}

	@Test
	public void signPassesWhenAgreeVotesReachTheAmount() {
		String instId = startSign();
		assertEquals(3, bpmTaskRepository.findByInstAndNode(instId, "S").size());

		// One agreement out of an amount of two leaves two tasks open and does not reach T.
		finish(signTask(instId, "t8s1"), "t8s1", "agree");
		assertEquals(2, bpmTaskRepository.findByInstAndNode(instId, "S").size());
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "T").isEmpty());

		// The third task is fetched first so its approval can still be read after the node passes
		// and removes it.
		BpmTaskPo third = signTask(instId, "t8s3");
		finish(signTask(instId, "t8s2"), "t8s2", "agree");
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "S").isEmpty());
		assertEquals("agreeSignPassCancel", approval(instId, third).getStatus());
		assertEquals(Arrays.asList("t8u1"), executors(task(instId, "T")));
		// The node's outcome is stored on the engine instance as signResult_S.
		assertEquals("agree", runtimeService.getVariable(bpmInstRepository.get(instId).getBpmnInstId(), "signResult_S"));
	}

	@Test
	public void signFailsWhenAgreeVotesCanNoLongerReachTheAmount() {
		String instId = startSign();
		finish(signTask(instId, "t8s1"), "t8s1", "oppose");
		BpmTaskPo third = signTask(instId, "t8s3");
		// After two oppositions, at most one agreement is possible, below the amount of 2. The
		// node fails and the flow still goes on to T.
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
		// A reject inside the sign removes all remaining signers. The flow returns to A, which is
		// assigned to t8u0, with one engine task.
		finish(signTask(instId, "t8s2"), "t8s2", "reject");

		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "S").isEmpty());
		assertEquals("reject", approval(instId, third).getStatus());
		assertEquals(Arrays.asList("t8u0"), executors(task(instId, "A")));
		assertEquals(1, taskService.createTaskQuery().processInstanceId(bpmInstRepository.get(instId).getBpmnInstId()).count());
	}

	@Test
	public void directSignerAgreePassesTheSignAtOnce() {
		// 定义给 t8s3 特权 direct：其同意即通过，其余会签人的任务结束，投票记录仍为 no
		String instId = startSign();
		BpmTaskPo first = signTask(instId, "t8s1");
		// t8s3 holds vote index 2. Its direct privilege passes the node on its own agreement.
		finish(signTask(instId, "t8s3"), "t8s3", "agree");

		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "S").isEmpty());
		assertEquals("agreeSignPassCancel", approval(instId, first).getStatus());
		assertEquals(Arrays.asList("no", "no", "agree"), votes(instId));
		assertEquals("direct", jdbcTemplate.queryForObject("SELECT PRIVILEGE FROM IBPS_BPM_TASK_SIGN WHERE INST_ID = ? AND INDEX = 2", String.class, instId));
		assertEquals("agree", runtimeService.getVariable(bpmInstRepository.get(instId).getBpmnInstId(), "signResult_S"));
		task(instId, "T");
	}

	@Test
	public void oneticketSignerOpposeFailsTheSignAtOnce() {
		// 未投票的会签人即可设特权；一票制的反对即不通过
		String instId = startSign();
		BpmTaskPo second = signTask(instId, "t8s2");
		// A privilege can be set before voting. Index 1 is t8s2's record, so its single opposition
		// fails the node at once.
		signService.setPrivilege(second.getId(), 1, PrivilegeMode.ONETICKET.getKey());
		finish(second, "t8s2", "oppose");

		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "S").isEmpty());
		assertEquals(Arrays.asList("no", "oppose", "no"), votes(instId));
		assertEquals("oppose", runtimeService.getVariable(bpmInstRepository.get(instId).getBpmnInstId(), "signResult_S"));
		assertEquals(1, taskService.createTaskQuery().processInstanceId(bpmInstRepository.get(instId).getBpmnInstId()).count());
		task(instId, "T");
	}

	@Test
	public void callActivityStartsAndEndsTheChildInstance() {
		deploy("child");
		String parentId = start("parent").getId();
		finish(task(parentId, "P1"), "t8u1", "agree");

		// Entering the call activity writes one approval record for C with status callSubProc,
		// which becomes complete when the child ends.
		List<BpmApprovePo> calls = bpmApproveRepository.getByInstNodeId(parentId, "C");
		assertEquals(1, calls.size());
		assertEquals("callSubProc", calls.get(0).getStatus());
		// The child engine instance is found through its super instance, then mapped back to the
		// local child instance row.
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
	public void multiInstanceCallActivityStartsAChildPerInstance() {
		// 两个实例：各启动一个子实例，调用子流程的审批记录只有一条
		deploy("child");
		String parentId = start("multiParent").getId();
		finish(task(parentId, "P1"), "t8u1", "agree");
		// Two instances start two children but share one approval record for C. P2 is only reached
		// after both children finish.
		assertEquals(1, bpmApproveRepository.getByInstNodeId(parentId, "C").size());
		List<String> children = bpmInstRepository.findIdsByParentId(parentId, false);
		assertEquals(2, children.size());
		for (String child : children) {
			finish(task(child, "C1"), "t8s1", "agree");
		}
		assertEquals(Arrays.asList("t8u2"), executors(task(parentId, "P2")));
	}

	@Test
	public void endProcessByTaskId() throws Exception {
		String instId = start("twoTask").getId();
		String bpmnInstId = bpmInstRepository.get(instId).getBpmnInstId();
		BpmTaskPo t1 = task(instId, "T1");

		// Ends the whole instance from one of its tasks. The instance and the task's approval
		// become manualEnd, and the engine instance is removed.
		bpmTaskActionService.endProcByTaskId(t1.getId(), null, "t8u0", "不再办理");
		assertEquals("manualEnd", bpmInstRepository.get(instId).getStatus());
		assertEquals("manualEnd", approval(instId, t1).getStatus());
		assertTrue(bpmTaskRepository.findByInstAndNode(instId, "T1").isEmpty());
		assertEquals(0, runtimeService.createProcessInstanceQuery().processInstanceId(bpmnInstId).count());
	}

	private List<String> votes(String instId) {
		// Vote results in signer order, by record INDEX.
		return jdbcTemplate.queryForList("SELECT VOTE_RESULT FROM IBPS_BPM_TASK_SIGN WHERE INST_ID = ? ORDER BY INDEX", String.class, instId);
	}
}
