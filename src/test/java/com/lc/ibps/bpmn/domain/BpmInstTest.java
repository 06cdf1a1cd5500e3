/*
 * Covers process instance maintenance and common statements. inst writes instance rows through the
 * DAO, and dependents adds one row per dependent table, so counts can show as a comma string which
 * rows a removal took with it. The tests check that removing a sub-instance deletes its whole tree
 * with dependents, that a draft is removed alone, and that a running instance without an engine id
 * throws and keeps all its rows. They also cover status, forbidden flag, tree and history lookups.
 * The last test checks that saving the same statement twice keeps one row and that use counts are
 * kept per content.
 */
package com.lc.ibps.bpmn.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.service.BpmCommonStatmentService;
import com.lc.ibps.test.BaseContextTest;

import java.util.Arrays;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 流程实例维护：级联删除整棵实例树、草稿与出错时的分支、状态、历史、上下级；常用审批语的使用次数。
 */
public class BpmInstTest extends BaseContextTest {

	/** 依赖实例的表及其实例列。 */
	private static final String[][] DEPENDENTS = { { "IBPS_BPM_APPROVE", "PROC_INST_ID_" }, { "IBPS_BPM_TASK", "PROC_INST_ID" },
			{ "IBPS_BPM_TASK_ASSIGN", "PROC_INST_ID" }, { "IBPS_BPM_TASK_SIGN", "INST_ID" }, { "IBPS_BPM_TASK_CHANGE", "PROC_INST_ID" } };

	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmInstDao bpmInstDao;
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private BpmCommonStatmentService bpmCommonStatmentService;
	@Resource
	private JdbcTemplate jdbcTemplate;

	/**
	 * With withEngineId the engine instance id is "act" plus the row id; without it the field is
	 * null, which is the case the second removal test expects to fail.
	 */
	private BpmInstPo inst(String parentId, ProcInstStatus status, boolean withEngineId) {
		BpmInstPo po = new BpmInstPo();
		po.setId(UniqueIdUtil.getId());
		po.setBpmnInstId(withEngineId ? "act" + po.getId() : null);
		po.setParentInstId(parentId);
		po.setStatus(status.getKey());
		po.setProcDefKey("leave");
		po.setIsFormal("Y");
		po.setCreateBy("u1");
		po.setCreateTime(new Date());
		bpmInstDao.create(po);
		return po;
	}

	/** 实例的审批记录、任务、候选人、会签和任务变更（含变更人）各一条。 */
	private void dependents(String instId) {
		BpmApprovePo approve = new BpmApprovePo();
		approve.setProcInstId(instId);
		approve.setStatus(NodeStatus.PENDING.getKey());
		bpmApproveRepository.newInstance(approve).create();
		// The same id serves as both row id and task id, so the assign, sign and change rows can
		// refer to it.
		String taskId = UniqueIdUtil.getId();
		String changeId = UniqueIdUtil.getId();
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK (ID, TASK_ID, PROC_INST_ID) VALUES (?, ?, ?)", taskId, taskId, instId);
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_ASSIGN (ID, TASK_ID, PROC_INST_ID, TYPE, EXECUTOR) VALUES (?, ?, ?, 'employee', 'u2')",
				UniqueIdUtil.getId(), taskId, instId);
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_SIGN (ID, INST_ID, TASK_ID) VALUES (?, ?, ?)", UniqueIdUtil.getId(), instId, taskId);
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_CHANGE (ID, TASK_ID, PROC_INST_ID, STATUS) VALUES (?, ?, ?, 'running')",
				changeId, taskId, instId);
		// Change assignee rows have no instance column; they link through the change id, which
		// counts resolves with a subquery.
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_CHANGE_ASSIGN (ID, TASK_CHANGE_ID, TYPE, EXECUTOR) VALUES (?, ?, 'employee', 'u3')",
				UniqueIdUtil.getId(), changeId);
	}

	/** 各依赖表中该实例的行数，最后一项是任务变更的变更人行数。 */
	private String counts(String instId) {
		StringBuilder sb = new StringBuilder();
		for (String[] t : DEPENDENTS) {
			// Table and column names come from the constant, and only the instance id is bound as
			// a parameter.
			sb.append(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + t[0] + " WHERE " + t[1] + " = ?", Integer.class, instId)).append(',');
		}
		sb.append(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM IBPS_BPM_TASK_CHANGE_ASSIGN A WHERE A.TASK_CHANGE_ID IN "
				+ "(SELECT C.ID FROM IBPS_BPM_TASK_CHANGE C WHERE C.PROC_INST_ID = ?)", Integer.class, instId));
		return sb.toString();
	}

	@Test
	public void removeDeletesTheWholeInstanceTree() {
		BpmInstPo top = inst(null, ProcInstStatus.STATUS_RUNNING, true);
		BpmInstPo sub = inst(top.getId(), ProcInstStatus.STATUS_RUNNING, true);
		BpmInstPo other = inst(null, ProcInstStatus.STATUS_RUNNING, true);
		for (BpmInstPo po : Arrays.asList(top, sub, other)) {
			dependents(po.getId());
		}
		// Five dependent tables plus the change assignees give six counts of one each.
		assertEquals("1,1,1,1,1,1", counts(sub.getId()));

		// 从子实例删除，也删掉它的顶层实例
		bpmInstRepository.newInstance().remove(sub.getId());
		// Both the sub-instance and its top are gone with all their dependents, while the
		// unrelated instance keeps its rows.
		for (BpmInstPo po : Arrays.asList(top, sub)) {
			assertNull(bpmInstRepository.get(po.getId()));
			assertEquals("0,0,0,0,0,0", counts(po.getId()));
		}
		assertNotNull(bpmInstRepository.get(other.getId()));
		assertEquals("1,1,1,1,1,1", counts(other.getId()));
	}

	@Test
	public void draftIsDeletedAloneAndMissingEngineIdRollsBack() {
		BpmInstPo draft = inst(null, ProcInstStatus.STATUS_DRAFT, false);
		dependents(draft.getId());
		// A draft is removed without its dependents: the instance row goes, and the six counts
		// stay at one.
		bpmInstRepository.newInstance().remove(draft.getId());
		assertNull(bpmInstRepository.get(draft.getId()));
		assertEquals("1,1,1,1,1,1", counts(draft.getId()));

		BpmInstPo broken = inst(null, ProcInstStatus.STATUS_RUNNING, false);
		dependents(broken.getId());
		try {
			// A running instance without an engine id makes remove throw, and nothing is deleted,
			// neither the instance nor its dependents.
			bpmInstRepository.newInstance().remove(broken.getId());
			fail("an instance without engine id cannot be removed");
		} catch (RuntimeException expected) {
		}
		assertNotNull(bpmInstRepository.get(broken.getId()));
		assertEquals("1,1,1,1,1,1", counts(broken.getId()));
	}

	@Test
	public void statusHistoryAndTree() {
		BpmInstPo top = inst(null, ProcInstStatus.STATUS_RUNNING, true);
		BpmInstPo sub = inst(top.getId(), ProcInstStatus.STATUS_RUNNING, true);
		BpmInst domain = bpmInstRepository.newInstance(top);

		// The update is keyed by sub's engine id, so only sub is suspended although the domain
		// wraps top.
		domain.updateStatusByBpmnInstanceId(sub.getBpmnInstId(), ProcInstStatus.STATUS_SUSPEND.getKey());
		assertEquals(ProcInstStatus.STATUS_SUSPEND.getKey(), bpmInstRepository.get(sub.getId()).getStatus());
		assertEquals(ProcInstStatus.STATUS_RUNNING.getKey(), bpmInstRepository.get(top.getId()).getStatus());
		// Applies to the instance the domain wraps, which is top.
		domain.updForbiddenByInstId(1);
		assertEquals(Integer.valueOf(1), bpmInstRepository.get(top.getId()).getIsForbidden());

		assertEquals(top.getId(), bpmInstRepository.getTopBpmProcInst(sub.getId()).getId());
		// With true, the parent's own id comes first, followed by its children; with false, only
		// the children are returned.
		assertEquals(Arrays.asList(top.getId(), sub.getId()), bpmInstRepository.findIdsByParentId(top.getId(), true));
		assertEquals(Arrays.asList(sub.getId()), bpmInstRepository.findIdsByParentId(top.getId(), false));
		// getByInstId takes the engine instance id, not the row id.
		assertEquals(sub.getId(), bpmInstRepository.getByInstId(sub.getBpmnInstId()).getId());

		// The history copy keeps the forbidden flag set earlier and can be found by the engine id.
		domain.createHistory(top.getId());
		assertEquals(top.getId(), bpmInstRepository.getHistoryByInstId(top.getBpmnInstId()).getId());
		assertEquals(Integer.valueOf(1), bpmInstRepository.getHistoryById(top.getId()).getIsForbidden());
	}

	@Test
	public void commonStatementSavedOnceAndCounted() {
		String userId = UniqueIdUtil.getId();
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setCurUser(userId);
		cmd.setActionName(NodeStatus.AGREE.getKey());
		cmd.setApprovalOpinion("同意");
		bpmCommonStatmentService.save(cmd);
		// A second save with the same action, user and opinion adds no row.
		bpmCommonStatmentService.save(cmd);
		assertEquals(1, bpmCommonStatmentService.findByActionAndUser(NodeStatus.AGREE.getKey(), userId).size());

		bpmCommonStatmentService.updataTimes(NodeStatus.AGREE.getKey(), userId, "同意");
		bpmCommonStatmentService.updataTimes(NodeStatus.AGREE.getKey(), userId, "同意");
		// Counts are kept per content: after two calls for "同意" its count is expected to be 2, and
		// the "不同意" call does not change it.
		bpmCommonStatmentService.updataTimes(NodeStatus.AGREE.getKey(), userId, "不同意");
		BpmCommonStatmentPo probe = new BpmCommonStatmentPo();
		probe.setAction(NodeStatus.AGREE.getKey());
		probe.setUserId(userId);
		probe.setContent("同意");
		assertEquals(Integer.valueOf(2), bpmCommonStatmentService.isExist(probe).getTimes());
	}
}
