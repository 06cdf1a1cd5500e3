/*
 * Integration tests for task-level operations, run against the live context and database: locking,
 * suspending and resuming the process through a task, ending processes by task ids, task reads and
 * access checks, adding candidates, recall checks, and the fields that BpmTaskBuilder fills in.
 * Each test starts its own instance through the inherited start, task and finish helpers. So
 * several tests can share one deployed definition without seeing each other's tasks. error()
 * returns the BaseException message, and the assertions compare that exact user-facing text. Users
 * come from the per-test insertUsers setup, and the group t8g1 comes from insertGroup.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.builder.BpmTaskBuilder;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * 任务管理（锁定、挂起、恢复、终止流程）与任务查询、指派、撤回检查、待办列表的补充信息。
 */
public class TaskManagementTest extends TaskTestSupport {

	/**
	 * Manager-level service whose lock and unlock check the current holder, and which suspends,
	 * recovers or ends processes when given task ids.
	 */
	@Resource
	private BpmTaskManagerServiceImpl bpmTaskManagerService;
	@Resource
	private BpmTaskServiceImpl bpmTaskService;
	@Resource
	private BpmInstHisRepository bpmInstHisRepository;
	@Resource
	private RuntimeService runtimeService;

	@Test
	public void lockAndUnlockCheckTheHolder() {
		// twoTask runs T1 and then T2. task() asserts that there is exactly one task on the node,
		// so T1 is unambiguous here.
		String instId = start("twoTask").getId();
		String taskId = task(instId, "T1").getId();

		// The lock stores the locking user on the task row, and the next assertion reads it back
		// from that row.
		bpmTaskManagerService.lock("t8u1", taskId);
		assertEquals("t8u1", bpmTaskRepository.get(taskId).getLockUser());
		// Locking and unlocking by a different user both fail, and the message names the current
		// holder.
		assertEquals("锁定任务失败，任务已被【t8u1】锁定！", error(() -> bpmTaskManagerService.lock("t8u2", taskId)));
		assertEquals("解锁任务失败，任务已被【t8u1】锁定！", error(() -> bpmTaskManagerService.unlock("t8u2", false, taskId)));
		// Another user cannot finish a locked task either. The finish helper asserts finishTask,
		// so the exception stops it before completion.
		assertEquals("任务已被【t8u1】锁定！", error(() -> finish(task(instId, "T1"), "t8u2", "agree")));
		bpmTaskManagerService.unlock("t8u1", false, taskId);
		assertEquals(Integer.valueOf(BpmTaskPo.UNLOCK), bpmTaskRepository.get(taskId).getLockState());

		// 锁定人不是已知用户时显示“未知”；超级用户不受锁定人限制
		bpmTaskService.lockTask(taskId, "t8gone");
		assertEquals("锁定任务失败，任务已被【未知】锁定！", error(() -> bpmTaskManagerService.lock("t8u1", taskId)));
		// With the flag set to true, a non-holder can unlock, and the lock user is cleared to
		// null.
		bpmTaskManagerService.unlock("t8u2", true, taskId);
		assertNull(bpmTaskRepository.get(taskId).getLockUser());
		bpmTaskService.lockTask(taskId, "t8u1");
		bpmTaskService.unlockTask(taskId);
		// After unlockTask, isLock reports the empty string and not null.
		assertEquals("", bpmTaskRepository.isLock(taskId));
	}

	@Test
	public void suspendAndRecoverThroughTheTask() {
		String instId = start("twoTask").getId();
		BpmTaskPo t1 = task(instId, "T1");
		String bpmnInstId = bpmInstRepository.get(instId).getBpmnInstId();

		// A task id is enough to suspend the engine instance and set the business instance status,
		// and both are checked below.
		bpmTaskManagerService.suspendProcess(t1.getId());
		assertTrue(runtimeService.createProcessInstanceQuery().processInstanceId(bpmnInstId).singleResult().isSuspended());
		assertEquals("suspend", bpmInstRepository.get(instId).getStatus());
		assertEquals(Integer.valueOf(2), bpmTaskRepository.get(t1.getId()).getSuspendState()); // 同引擎的挂起状态值
		// Finishing fails while the instance is suspended.
		assertEquals("流程实例已挂起，请恢复流程实例再办理任务！", error(() -> finish(t1, "t8u1", "agree")));

		bpmTaskManagerService.recoverProcess(t1.getId());
		assertEquals("running", bpmInstRepository.get(instId).getStatus());
		assertEquals(Integer.valueOf(BpmTaskPo.UNSUSPEND), bpmTaskRepository.get(t1.getId()).getSuspendState());
		// After recovery, the same BpmTaskPo fetched before the suspend can still be finished, and
		// T2 then exists.
		finish(t1, "t8u1", "agree");
		task(instId, "T2");
		// An unknown task id is rejected by both suspendProcess and recoverProcess.
		assertEquals("未找到任务！", error(() -> bpmTaskManagerService.suspendProcess("t8none")));
		assertEquals("未找到任务！", error(() -> bpmTaskManagerService.recoverProcess("t8none")));
	}

	@Test
	public void endProcessByTaskIdsArchivesEachInstance() throws Exception {
		String first = start("twoTask").getId();
		finish(task(first, "T1"), "t8u1", "agree");
		String second = start("twoTask").getId();
		String firstBpmnId = bpmInstRepository.get(first).getBpmnInstId();

		// Task ids go in one comma-separated string, here one at T2 of the first instance and one
		// at T1 of the second. The text and user become the manualEnd approval.
		bpmTaskManagerService.endProcessByTaskIds(task(first, "T2").getId() + "," + task(second, "T1").getId(), null, "撤销申请", "t8u0");
		// Each instance named in the string is removed from the running tables and archived with
		// status manualEnd.
		for (String instId : new String[] { first, second }) {
			assertNull(bpmInstRepository.get(instId));
			assertEquals("manualEnd", bpmInstHisRepository.get(instId).getStatus());
			assertTrue(bpmTaskRepository.findByInstId(instId).isEmpty());
			assertTrue(bpmApproveRepository.getByInstId(instId).isEmpty());
		}
		// The engine's process instance is gone too, not only the business rows.
		assertEquals(0, runtimeService.createProcessInstanceQuery().processInstanceId(firstBpmnId).count());
		// Ordering by CREATE_TIME and then ID gives the T1 approval first and the manualEnd record
		// second. Each row map keeps the column order of the SELECT, so values() can be compared
		// as a list.
		List<Map<String, Object>> his = jdbcTemplate.queryForList(
				"SELECT TASK_KEY, STATUS, AUDITOR, OPINION FROM IBPS_BPM_APPROVE_HIS WHERE PROC_INST_ID_ = ? ORDER BY CREATE_TIME, ID", first);
		// The opinion equals the action name because the finish helper passes the action as the
		// approval opinion.
		assertEquals(Arrays.asList("T1", "agree", "t8u1", "agree"), new ArrayList<Object>(his.get(0).values()));
		assertEquals(Arrays.asList("T2", "manualEnd", "t8u0", "撤销申请"), new ArrayList<Object>(his.get(1).values()));
		// An unknown task id fails with a BaseException, not silently.
		assertEquals("任务不存在或已被处理！", error(() -> bpmTaskManagerService.endProcessByTaskIds("t8none", null, "", "t8u0")));

		// 由子流程的任务终止：整个实例树结束并归档
		deploy("child");
		String parentId = start("parent").getId();
		finish(task(parentId, "P1"), "t8u1", "agree");
		// The child instance only exists after P1 is finished, and it is found by its parent link.
		String childId = jdbcTemplate.queryForObject("SELECT ID FROM IBPS_BPM_INST WHERE PARENT_INST_ID = ?", String.class, parentId);
		// Ending by a task of the child instance also ends and archives the parent.
		bpmTaskManagerService.endProcessByTaskIds(task(childId, "C1").getId(), null, "撤销申请", "t8u0");
		for (String instId : new String[] { parentId, childId }) {
			assertNull(bpmInstRepository.get(instId));
			assertEquals("manualEnd", bpmInstHisRepository.get(instId).getStatus());
			assertTrue(bpmApproveRepository.getByInstId(instId).isEmpty());
		}
	}

	@Test
	public void taskReadsAndAccess() {
		String instId = start("twoTask").getId();
		BpmTaskPo t1 = task(instId, "T1");

		// getByTaskId resolves the task's node id.
		assertEquals("T1", bpmTaskService.getByTaskId(t1.getId()).getNodeId());
		// Only tasks whose candidates include the user are returned, so t8u2 gets none.
		List<IBpmTask> own = bpmTaskService.getTaskByInstUser(instId, "t8u1");
		assertEquals(1, own.size());
		assertEquals(t1.getId(), own.get(0).getId());
		assertTrue(bpmTaskService.getTaskByInstUser(instId, "t8u2").isEmpty());
		// Candidates come back as employee maps. The name equals the id because insertUsers stores
		// FULLNAME as the id.
		assertEquals(Arrays.asList(employee("t8u1", "t8u1")), bpmTaskService.getUserByTask(t1.getId()));
		assertTrue(bpmTaskService.canAccessTask(t1.getId(), "t8u1", Collections.<String>emptyList()));
		assertFalse(bpmTaskService.canAccessTask(t1.getId(), "t8u2", Collections.<String>emptyList()));
		// An empty id is rejected with a RuntimeException before any lookup.
		assertEquals("任务ID为空！", assertThrows(RuntimeException.class, () -> bpmTaskService.getByTaskId("")).getMessage());
	}

	@Test
	public void assignAndAddCandidates() {
		String instId = start("twoTask").getId();
		String taskId = task(instId, "T1").getId();
		insertGroup();

		// Adds t8u2 as an employee candidate next to the existing t8u1.
		bpmTaskService.addAssginUsers(taskId, new String[] { "t8u2" });
		bpmTaskService.addAssginer(taskId, Collections.<BpmIdentity>singletonList(group("t8g1")));
		List<BpmIdentity> assigners = bpmTaskService.getTaskAssginer(taskId);
		// Candidates are listed in the order added, in the format type:id:groupType. Employees
		// print a null group type.
		assertEquals("employee:t8u1:null employee:t8u2:null party:t8g1:group", describe(assigners));
		assertTrue(bpmTaskService.canAccessTask(taskId, "t8u2", Collections.<String>emptyList()));
		// t8x is not a candidate, but passing t8g1 among the user's groups grants access through
		// the group candidate.
		assertTrue(bpmTaskService.canAccessTask(taskId, "t8x", Arrays.asList("t8g1")));

		// 指派后所属人优先，候选人不再列出
		bpmTaskService.assigTask(taskId, "t8u0");
		assertEquals("t8u0", bpmTaskRepository.get(taskId).getOwnerId());
		assertEquals(Arrays.asList(employee("t8u0", null)), bpmTaskService.getUserByTask(taskId));
		assertTrue(bpmTaskService.canAccessTask(taskId, "t8u0", Collections.<String>emptyList()));
		// An empty candidate array is rejected.
		assertEquals("候选人ID列表为空！", assertThrows(RuntimeException.class, () -> bpmTaskService.addAssginUsers(taskId, new String[0])).getMessage());
	}

	@Test
	public void recoverOnlyWhileTheNextTaskIsUntouched() {
		String instId = start("twoTask").getId();
		BpmTaskPo t1 = task(instId, "T1");
		// Recalling before T1 is finished fails because there is no following task yet.
		assertEquals("无后续任务，无法撤回。", error(() -> bpmTaskService.recover(instId, t1.getId(), "")));
		finish(t1, "t8u1", "agree");
		BpmTaskPo t2 = task(instId, "T2");

		// This passes without an exception while T2 is neither locked nor handled. The same t2 is
		// then locked, unlocked and finished, so each later check sees one more change.
		bpmTaskService.recover(instId, t1.getId(), "");
		bpmTaskService.lockTask(t2.getId(), "t8u2");
		assertEquals("下一个节点任务已被锁定，无法撤回。", error(() -> bpmTaskService.recover(instId, t1.getId(), "")));
		bpmTaskService.unlockTask(t2.getId());
		finish(t2, "t8u2", "agree");
		// Once T2 is finished, recall fails because the next task has already been handled.
		assertEquals("下一个节点任务已被处理，无法撤回。", error(() -> bpmTaskService.recover(instId, t1.getId(), "")));

		deploy("child");
		String parentId = start("parent").getId();
		BpmTaskPo p1 = task(parentId, "P1");
		finish(p1, "t8u1", "agree");
		// After P1 the parent process enters the child process, which is neither a sign node nor a
		// normal node, so recall is refused.
		assertEquals("下一个节点不是会签或普通节点，无法撤回。", error(() -> bpmTaskService.recover(parentId, p1.getId(), "")));
	}

	@Test
	public void taskBuilderFillsTransferOwnerNamesAndReminders() {
		String instId = start("twoTask").getId();
		BpmTaskPo t1 = task(instId, "T1");
		insertGroup();
		// A reminder record for t1 and user t8u1. build for t8u1 counts 1 reminder, and buildto
		// for t8u2 below counts 0.
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_REMINDER_REC (ID, TASK_ID, USER_ID, REMIND_TYPE) VALUES (?, ?, ?, 2)", t1.getId() + "r", t1.getId(), "t8u1");

		// Preset to Y. With no running change record, build leaves it at Y.
		t1.setAllowShfit("Y");
		BpmTaskBuilder.build(t1, "t8u1");
		assertEquals("Y", t1.getAllowShfit());
		assertEquals("t8u1", t1.getOwnerName());
		assertEquals(Integer.valueOf(1), t1.getRemindTimes());

		// 有运行中的转办时不能再转办，待办人显示转办的接收人；组候选人显示组成员
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_CHANGE (ID, TASK_ID, OWNER_ID, STATUS) VALUES (?, ?, 't8u1', 'running')", t1.getId() + "c", t1.getId());
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_CHANGE_ASSIGN (ID, TASK_CHANGE_ID, TYPE, EXECUTOR) VALUES (?, ?, 'employee', 't8u2')", t1.getId() + "a", t1.getId() + "c");
		// With that change running, the flag becomes N and the owner name becomes the receiver
		// t8u2.
		BpmTaskBuilder.buildto(t1, "t8u2");
		assertEquals("N", t1.getAllowShfit());
		assertEquals("t8u2", t1.getOwnerName());
		assertEquals(Integer.valueOf(0), t1.getRemindTimes());
		bpmTaskService.addAssginer(t1.getId(), Collections.<BpmIdentity>singletonList(group("t8g1")));
		BpmTaskBuilder.build(t1, "t8u1");
		// build as t8u1 lists t8u1 followed by the members of the group candidate t8g1.
		assertEquals("t8u1,t8s1,t8s2", t1.getOwnerName());
		BpmTaskBuilder.buildto(t1, "t8u1");
		// buildto as t8u1 lists only the group members.
		assertEquals("t8s1,t8s2", t1.getOwnerName());
		// 已删除的组不影响待办人
		bpmTaskService.addAssginer(t1.getId(), Collections.<BpmIdentity>singletonList(group("t8gDeleted")));
		BpmTaskBuilder.buildto(t1, "t8u1");
		assertEquals("t8s1,t8s2", t1.getOwnerName());

		deploy("child");
		// A task in the parent process, built without presetting the flag, gets N.
		BpmTaskPo p1 = task(start("parent").getId(), "P1");
		BpmTaskBuilder.build(p1, "t8u1");
		assertEquals("N", p1.getAllowShfit());
	}

	/** 组 t8g1，成员 t8s1、t8s2。 */
	private void insertGroup() {
		// MERGE with KEY (ID) updates an existing row instead of inserting a duplicate, so tests
		// sharing the database can call this repeatedly.
		jdbcTemplate.update("MERGE INTO IBPS_PARTY_GROUP (ID, NAME) KEY (ID) VALUES ('t8g1', '测试组')");
		jdbcTemplate.update("MERGE INTO IBPS_PARTY_USER_GROUP (ID, GROUP_ID, USER_ID) KEY (ID) VALUES ('t8g1s1', 't8g1', 't8s1')");
		jdbcTemplate.update("MERGE INTO IBPS_PARTY_USER_GROUP (ID, GROUP_ID, USER_ID) KEY (ID) VALUES ('t8g1s2', 't8g1', 't8s2')");
	}

	/**
	 * Builds a candidate identity of type party and group type group. Only the id is set, with no
	 * name.
	 */
	private static BpmIdentity group(String id) {
		DefaultBpmIdentity identity = new DefaultBpmIdentity();
		identity.setId(id);
		identity.setType("party");
		identity.setGroupType("group");
		return identity;
	}

	/**
	 * Joins identities with single spaces as type:id:groupType. A missing group type is appended
	 * as the text null.
	 */
	private static String describe(List<BpmIdentity> identities) {
		StringBuilder sb = new StringBuilder();
		for (BpmIdentity identity : identities) {
			sb.append(sb.length() > 0 ? " " : "").append(identity.getType()).append(':').append(identity.getId()).append(':').append(identity.getGroupType());
		}
		return sb.toString();
	}

	/**
	 * Only a BaseException satisfies the assertion, so any other exception type fails the test
	 * instead of being compared.
	 */
	private static String error(ThrowingRunnable action) {
		return assertThrows(BaseException.class, action).getMessage();
	}
}
