/*
 * Exercises the approval history, the node approval map and the diagram status against running and
 * ended instances. Each test starts a process with the inherited start or startSign helpers and
 * completes tasks with finish. It then reads results through history, rows and statuses, which
 * turn approval records and node styles into compact strings so that whole lists are compared at
 * once. Some tests change appProperties keys and restore them in finally blocks, because that
 * Properties bean is shared with later tests. statuses also checks each node's border colour
 * against the colour NodeStatus gives its status.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;

import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.model.image.FlowImageStyle;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.api.model.vo.QualifiedExecutor;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.api.service.BpmProcStatusService;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 审批历史（代理人隐藏、会签按批次合并、调用子流程标记、归档后的历史）、节点审批信息与流程图节点状态颜色。
 */
public class ApprovalHistoryTest extends TaskTestSupport {

	@Resource
	private BpmApprovalService bpmApprovalService;
	@Resource
	private BpmProcStatusService bpmProcStatusService;
	@Resource
	private BpmTaskManagerServiceImpl bpmTaskManagerService;
	/**
	 * Injected by bean name, so setProperty changes the configuration the services read at call
	 * time; every change below is undone in a finally block.
	 */
	@Resource(name = "appProperties")
	private Properties appProperties;

	@Test
	public void approvalHistoryHidesTheDelegatorUnlessVisible() {
		String instId = start("twoTask").getId();
		finish(task(instId, "T1"), "t8u1", "agree");
		assertEquals("[T1 agree 同意 [t8u1], T2 pending 待审批 [t8u2]]", history(instId));

		// T2 被 t8u2 转给他人处理：原所属人不再列为审批人，配置为可见时仍列出
		String taskId = task(instId, "T2").getId();
		// A running change row for T2 with owner t8u2 marks the task as handed over, and after it
		// the T2 row lists no executors.
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_CHANGE (ID, TASK_ID, OWNER_ID, STATUS) VALUES (?, ?, 't8u2', 'running')", taskId + "c", taskId);
		assertEquals("[T1 agree 同意 [t8u1], T2 pending 待审批 []]", history(instId));
		appProperties.setProperty("bpm.delegator.visible", "true");
		try {
			assertEquals("[T1 agree 同意 [t8u1], T2 pending 待审批 [t8u2]]", history(instId));
		} finally {
			// Puts the flag back to false so tests that run later in the same context see it off.
			appProperties.setProperty("bpm.delegator.visible", "false");
		}
	}

	@Test
	public void countersignVotesCollapseIntoOneRowPerBatch() {
		String instId = startSign();
		finish(signTask(instId, "t8s1"), "t8s1", "agree");
		finish(signTask(instId, "t8s2"), "t8s2", "agree");
		// 一个批次的会签人合为一行（批次的结果），未投票的会签人只列在执行人中
		assertEquals("[A agree 同意 [t8u0], S agree 同意 [t8s1, t8s2, t8s3] t8s1:agree;t8s2:agree;, T pending 待审批 [t8u1]]", history(instId));
		// All sign records of this instance share one batch; queryForObject throws if more than
		// one distinct value exists.
		String batch = jdbcTemplate.queryForObject("SELECT DISTINCT BATCH FROM IBPS_BPM_TASK_SIGN WHERE INST_ID = ?", String.class, instId);
		// The per-batch view lists each vote on its own row. t8s3, who never voted, gets status
		// agreeSignPassCancel once the batch has passed.
		assertEquals("[S agree 同意 [t8s1], S agree 同意 [t8s2], S agreeSignPassCancel 会签通过取消 [t8s3]]", rows(bpmApprovalService.findSignApprovalHis(batch)));

		// 两个会签节点相连：每个批次各一行
		String twoSign = start("twoSign").getId();
		// The sign node has one task per signer, so assigned picks the S task whose executors
		// include the given user.
		for (String user : new String[] { "t8s1", "t8s2" }) {
			finish(assigned(twoSign, "S", user), user, "agree");
		}
		finish(assigned(twoSign, "S2", "t8s2"), "t8s2", "agree");
		assertEquals("[S agree 同意 [t8s1, t8s2] t8s1:agree;t8s2:agree;, S2 pending 待审批 [t8s2, t8s3] t8s2:agree;]", history(twoSign));

		// 会签记录之后的自动节点记录（一个执行人，没有任务）自成一行
		BpmApprovePo auto = new BpmApprovePo();
		auto.setTaskKey("auto");
		auto.setProcInstId(twoSign);
		auto.setQualfieds("[{\"id\":\"t8u0\",\"type\":\"employee\"}]");
		// A create time one minute ahead places this row after the sign records in the
		// time-ordered history.
		auto.setCreateTime(new Date(System.currentTimeMillis() + 60000));
		bpmApprovalService.create(auto);
		assertEquals("[S agree 同意 [t8s1, t8s2] t8s1:agree;t8s2:agree;, S2 pending 待审批 [t8s2, t8s3] t8s2:agree;, auto autoTask 自动节点 [t8u0]]", history(twoSign));
	}

	@Test
	public void callActivityRowsAreMarked() {
		deploy("child");
		String parentId = start("parent").getId();
		finish(task(parentId, "P1"), "t8u1", "agree");

		List<String> marks = new ArrayList<String>();
		for (IBpmTaskApproval approval : bpmApprovalService.findApprovalHis(parentId, "查看")) {
			marks.add(approval.getTaskKey() + "=" + ((BpmApprovePo) approval).isCallSub());
		}
		// Node C, reached through the call activity into the child process, is flagged isCallSub
		// true, while the parent's own task P1 is false.
		assertEquals("[P1=false, C=true]", marks.toString());
	}

	@Test
	public void nodeApprovalMapGivesApprovalsElseCandidates() {
		String instId = start("twoTask").getId();
		// T2 has not been reached yet, so it has no approvals, and "data" holds its candidates
		// instead.
		assertEquals(false, bpmApprovalService.getNodeApprovalMap(instId, "T2").get("hasApproval"));
		assertEquals(Arrays.asList(employee("t8u2", "t8u2")), bpmApprovalService.getNodeApprovalMap(instId, "T2").get("data"));

		finish(task(instId, "T1"), "t8u1", "agree");
		finish(task(instId, "T2"), "t8u2", "reject");
		Map<String, Object> map = bpmApprovalService.getNodeApprovalMap(instId, "T1");
		assertEquals(true, map.get("hasApproval"));
		// After T2 rejects, T1 is active again: it holds a new pending record plus its earlier
		// agree record.
		assertEquals("[T1 pending 待审批 [t8u1], T1 agree 同意]", rows(data(map)));
		// 不显示全部时普通节点只给待审批的记录，会签节点仍给全部
		appProperties.setProperty("bpm.graph.option.show.all", "false");
		try {
			// With show.all false, the plain node T1 keeps only its pending record, while the sign
			// node S below still returns all three records.
			assertEquals("[T1 pending 待审批 [t8u1]]", rows(data(bpmApprovalService.getNodeApprovalMap(instId, "T1"))));
			String signId = startSign();
			finish(signTask(signId, "t8s1"), "t8s1", "agree");
			assertEquals(3, data(bpmApprovalService.getNodeApprovalMap(signId, "S")).size());
		} finally {
			appProperties.setProperty("bpm.graph.option.show.all", "true");
		}
	}

	@Test
	public void diagramStatusFollowsApprovalsAndSignResults() {
		String instId = startSign();
		finish(signTask(instId, "t8s1"), "t8s1", "agree");
		// S stays pending after one agree vote. After two of the three votes are oppose, S
		// resolves to oppose and T becomes pending.
		assertEquals("{A=agree, S=pending}", statuses(instId));
		finish(signTask(instId, "t8s2"), "t8s2", "oppose");
		finish(signTask(instId, "t8s3"), "t8s3", "oppose");
		assertEquals("{A=agree, S=oppose, T=pending}", statuses(instId));
	}

	@Test
	public void nodeReachedAgainShowsItsLatestApproval() throws Exception {
		String instId = start("threeTask").getId();
		finish(task(instId, "A"), "t8u1", "agree");
		finish(task(instId, "B"), "t8u2", "agree");
		finish(task(instId, "C"), "t8s1", "reject");
		// 驳回后 B 取其最新的待审批记录，只经过一次的 A 不变
		assertEquals("{A=agree, B=pending, C=reject}", statuses(instId));
		// 终止后记录移入历史表，B 仍取其最新的记录
		bpmTaskManagerService.endProcessByTaskIds(task(instId, "B").getId(), null, "撤销", "t8u0");
		// After the manual end the records live in the history tables, yet B still reports its
		// latest status, manualEnd, and A and C are unchanged.
		assertEquals("{A=agree, B=manualEnd, C=reject}", statuses(instId));
	}

	@Test
	public void archivedInstanceIsReadFromHistory() throws Exception {
		String instId = start("twoTask").getId();
		finish(task(instId, "T1"), "t8u1", "agree");
		bpmTaskManagerService.endProcessByTaskIds(task(instId, "T2").getId(), null, "撤销", "t8u0");

		// The end opinion differs from the status manualEnd, so it is appended after the
		// executors.
		assertEquals("[T1 agree 同意 [t8u1], T2 manualEnd 人工终止 [t8u2] 撤销]", history(instId));
		assertEquals("{T1=agree, T2=manualEnd}", statuses(instId));
		assertEquals("[T2 manualEnd 人工终止 撤销]", rows(data(bpmApprovalService.getNodeApprovalMap(instId, "T2"))));
	}

	private BpmTaskPo assigned(String instId, String nodeId, String user) {
		for (BpmTaskPo task : bpmTaskRepository.findByInstAndNode(instId, nodeId)) {
			if (executors(task).contains(user)) {
				return task;
			}
		}
		// Throws AssertionError naming the node and the user when no task matches, instead of
		// returning null.
		throw new AssertionError("no task of " + nodeId + " for " + user);
	}

	private String history(String instId) {
		return rows(bpmApprovalService.findApprovalHis(instId, "查看"));
	}

	@SuppressWarnings("unchecked")
	private static List<IBpmTaskApproval> data(Map<String, Object> map) {
		return (List<IBpmTaskApproval>) map.get("data");
	}

	/** 每条记录为“节点 状态 状态名 [审批人] 意见”，未解析审批人或意见即动作名时省略。 */
	private static String rows(List<IBpmTaskApproval> approvals) {
		List<String> rows = new ArrayList<String>();
		for (IBpmTaskApproval approval : approvals) {
			BpmApprovePo po = (BpmApprovePo) approval;
			// Each row starts with node key, status and status name. Executors are added only when
			// the list is non-null, and the opinion only when it is non-null and differs from the
			// status; for example, opinion "agree" with status "agree" is dropped.
			StringBuilder row = new StringBuilder(po.getTaskKey() + " " + po.getStatus() + " " + po.getStatusName());
			if (po.getQualifiedExecutor() != null) {
				List<String> executors = new ArrayList<String>();
				for (QualifiedExecutor executor : po.getQualifiedExecutor()) {
					executors.add(executor.getExecutId());
				}
				row.append(' ').append(executors);
			}
			if (po.getOpinion() != null && !po.getOpinion().equals(po.getStatus())) {
				row.append(' ').append(po.getOpinion());
			}
			rows.add(row.toString());
		}
		return rows.toString();
	}

	/** 节点的状态，并核对边框颜色为该状态的颜色。 */
	private String statuses(String instId) {
		// TreeMap orders the nodes by id, so the string is stable, for example {A=agree,
		// S=pending}.
		Map<String, String> statuses = new TreeMap<String, String>();
		for (Map.Entry<String, FlowImageStyle> entry : bpmProcStatusService.getProcInstStatus(instId).entrySet()) {
			String status = entry.getValue().getStatus();
			// Every status key must resolve through NodeStatus.fromKey, and the node's border
			// colour must equal that status's colour.
			assertEquals(NodeStatus.fromKey(status).getColor(), entry.getValue().getBorderColor());
			statuses.put(entry.getKey(), status);
		}
		return statuses.toString();
	}
}
