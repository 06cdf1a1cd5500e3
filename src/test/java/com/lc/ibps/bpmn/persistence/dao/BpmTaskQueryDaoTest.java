/*
 * Tests the pending-task queries and the countersign-row queries against rows written directly
 * through the DAOs. Tasks are created one minute apart, so the newest-first ordering expected by
 * the assertions follows from the minute argument. The lock and delegation visibility switches
 * live in the shared appProperties bean; they are switched on only inside a try block and switched
 * back to false in finally. Each test deletes the rows it wrote, children before parents.
 */
package com.lc.ibps.bpmn.persistence.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.page.DefaultPage;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;
import com.lc.ibps.test.BaseContextTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 待办查询（候选人、组、转给的任务，锁定与委托开关）与会签记录按批次、序号的查询。
 */
public class BpmTaskQueryDaoTest extends BaseContextTest {

	@Resource
	private BpmTaskDao bpmTaskDao;
	@Resource
	private BpmTaskAssignDao bpmTaskAssignDao;
	@Resource
	private BpmTaskChangeDao bpmTaskChangeDao;
	@Resource
	private BpmTaskChangeAssignDao bpmTaskChangeAssignDao;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmTaskSignDao bpmTaskSignDao;
	@Resource
	private BpmTaskSignQueryDao bpmTaskSignQueryDao;
	@Resource
	private BpmTaskSignRepository bpmTaskSignRepository;
	@Resource(name = "appProperties")
	private Properties appProperties;

	@Test
	public void tasksOfUser() {
		String p = UniqueIdUtil.getId();
		String u1 = "u1" + p;
		String inst = "inst" + p;
		// The minute argument sets the create time, which gives the newest-first order expected
		// below: byOrg (3), then byUser (2), then own (1).
		String own = task(p + "1", inst, "k1" + p, null, null, 1);
		String byUser = task(p + "2", inst, "k1" + p, null, null, 2);
		String byOrg = task(p + "3", inst, "k2" + p, null, null, 3);
		// Locked by u2, so it is expected only when bpm.lock.visible is true.
		String lockedByOther = task(p + "4", inst, "k1" + p, null, "u2" + p, 4);
		// Handed to u3 through a change row, so it is expected in u1's list only when
		// bpm.delegator.visible is true.
		String delegated = task(p + "5", inst, "k1" + p, null, null, 5);
		// Owned by u9, so although u1 is a candidate, it is expected in none of u1's lists.
		String otherOwner = task(p + "6", inst, "k1" + p, "u9" + p, null, 6);
		// own reaches u1 through its owner id, not through an assignment.
		BpmTaskPo po = bpmTaskRepository.get(own);
		po.setOwnerId(u1);
		bpmTaskDao.update(po);
		assign(byUser, "employee", u1);
		assign(byOrg, "org", "o2" + p);
		assign(lockedByOther, "employee", u1);
		assign(delegated, "employee", u1);
		assign(otherOwner, "employee", u1);
		String changeId = change(delegated, u1, "running", "u3" + p);
		Map<String, String> groups = new HashMap<String, String>();
		// Group values are ids that are already quoted and comma-separated; o2 matches byOrg's
		// assignment.
		groups.put("org", "'o1" + p + "','o2" + p + "'");
		groups.put("role", "'r1" + p + "'");

		assertEquals(Arrays.asList(byOrg, byUser, own), ids(bpmTaskRepository.findByUser(u1, groups)));
		// Without groups, the org-assigned task drops out.
		assertEquals(Arrays.asList(byUser, own), ids(bpmTaskRepository.findByUser(u1, null)));
		// 转给 u3 的任务在他的待办里
		assertEquals(Collections.singletonList(delegated), ids(bpmTaskRepository.findByUser("u3" + p, null)));

		// Both switches are changed on the shared bean, and finally sets them back to false so
		// other tests see the configured values.
		appProperties.setProperty("bpm.lock.visible", "true");
		appProperties.setProperty("bpm.delegator.visible", "true");
		try {
			// With both switches on, all five tasks are expected, newest first: delegated (5),
			// lockedByOther (4), byOrg, byUser, own.
			assertEquals(Arrays.asList(delegated, lockedByOther, byOrg, byUser, own),
					ids(bpmTaskRepository.queryByUser(u1, groups, new DefaultPage(1, 10))));
			// A page size of 2 keeps the two newest tasks.
			assertEquals(Arrays.asList(delegated, lockedByOther), ids(bpmTaskRepository.queryByUser(u1, groups, new DefaultPage(1, 2))));
			DefaultQueryFilter filter = new DefaultQueryFilter();
			// The filter uses the T.PROC_DEF_KEY column, and only byOrg has key k2.
			filter.addFilter("T.PROC_DEF_KEY", "k2" + p, QueryOP.EQUAL);
			assertEquals(Collections.singletonList(byOrg), ids(bpmTaskRepository.queryByUser(u1, groups, filter)));
		} finally {
			appProperties.setProperty("bpm.lock.visible", "false");
			appProperties.setProperty("bpm.delegator.visible", "false");
		}

		// 任务完成后变更结束，任务回到原执行人
		bpmTaskChangeDao.complete(delegated, "u3" + p, new Date());
		// Completing the change for receiver u3 returns the task to u1 and removes it from u3's
		// list.
		assertTrue(ids(bpmTaskRepository.findByUser(u1, null)).contains(delegated));
		assertTrue(bpmTaskRepository.findByUser("u3" + p, null).isEmpty());

		// The change's assignment rows are removed before the change itself.
		bpmTaskChangeAssignDao.deleteByMainId(changeId);
		bpmTaskChangeDao.delete(changeId);
		bpmTaskAssignDao.delByInst(Collections.singletonList(inst));
		bpmTaskDao.delByInst(Collections.singletonList(inst));
		assertTrue(bpmTaskRepository.findByInstId(inst).isEmpty());
	}

	@Test
	public void signRowsByBatchAndIndex() {
		String p = UniqueIdUtil.getId();
		String inst = "inst" + p;
		// Batch b1 holds indexes 0 and 1, batch b2 holds index 0 with sign result agree, and the
		// minute argument orders the create times.
		sign(p + "a", inst, "b1" + p, 0, "ua", null, 1);
		sign(p + "b", inst, "b1" + p, 1, "ub", null, 2);
		sign(p + "c", inst, "b2" + p, 0, "ua", "agree", 3);

		List<BpmTaskSignPo> batch1 = bpmTaskSignQueryDao.findByBatch("b1" + p);
		assertEquals(Arrays.asList(p + "a", p + "b"), Arrays.asList(batch1.get(0).getTaskId(), batch1.get(1).getTaskId()));
		assertEquals(p + "b", bpmTaskSignQueryDao.getByBatchIdx("b1" + p, 1).getTaskId());
		assertEquals(p + "c", bpmTaskSignRepository.getByInstNodeIdx(inst, "sign1", 0, "b2" + p).getTaskId());
		// Index 0 matches rows in both batches, a and c.
		assertEquals(2, bpmTaskSignQueryDao.getByInstNodeIdx(inst, "sign1", 0).size());
		// The highest index is 1 for b1 and 0 for b2.
		assertEquals(Integer.valueOf(1), bpmTaskSignQueryDao.getMaxByInstNode(inst, "sign1", "b1" + p));
		assertEquals(Integer.valueOf(0), bpmTaskSignQueryDao.getMaxByInstNode(inst, "sign1", "b2" + p));
		assertEquals("ua", bpmTaskSignQueryDao.getByTaskId(p + "a", 0).getQualifiedId());
		// Row a has index 0, so asking for index 1 gives null.
		assertNull(bpmTaskSignQueryDao.getByTaskId(p + "a", 1));
		// Row b's qualified id is ub, not ua.
		assertNull(bpmTaskSignRepository.getByTaskId(p + "b", "ua"));
		assertTrue(bpmTaskSignQueryDao.isSign(p + "a"));
		assertFalse(bpmTaskSignQueryDao.isSign("none" + p));
		// 最近一批（b2）的结果
		assertEquals(p + "c", bpmTaskSignRepository.getLastResult(inst, "sign1").getTaskId());

		bpmTaskSignDao.delByInst(Collections.singletonList(inst));
		assertTrue(bpmTaskSignQueryDao.findByInstNode(inst, "sign1").isEmpty());
	}

	/**
	 * Creates a NORMAL task on node userTask1 whose create time is the fixed base plus the given
	 * number of minutes.
	 */
	private String task(String id, String inst, String defKey, String owner, String lockUser, int minute) {
		BpmTaskPo po = new BpmTaskPo();
		po.setId(id);
		po.setTaskId(id);
		po.setName("task" + id);
		po.setNodeId("userTask1");
		po.setProcInstId(inst);
		po.setProcDefKey(defKey);
		po.setStatus("NORMAL");
		po.setOwnerId(owner);
		po.setLockUser(lockUser);
		po.setCreateTime(new Date(1700000000000L + minute * 60000L));
		bpmTaskDao.create(po);
		return id;
	}

	private void assign(String taskId, String type, String executor) {
		BpmTaskAssignPo po = new BpmTaskAssignPo();
		po.setId(UniqueIdUtil.getId());
		po.setTaskId(taskId);
		// Copies the task's instance id so the assignment rows can later be deleted by instance.
		po.setProcInstId(bpmTaskRepository.get(taskId).getProcInstId());
		po.setType(type);
		po.setExecutor(executor);
		bpmTaskAssignDao.create(po);
	}

	/**
	 * Writes an assignee change owned by owner, with one employee receiver row, and returns the
	 * change id used for cleanup.
	 */
	private String change(String taskId, String owner, String status, String receiver) {
		BpmTaskChangePo po = new BpmTaskChangePo();
		po.setId(UniqueIdUtil.getId());
		po.setTaskId(taskId);
		po.setOwnerId(owner);
		po.setChangeType("assignee");
		po.setStatus(status);
		po.setCreateTime(new Date());
		bpmTaskChangeDao.create(po);
		BpmTaskChangeAssignPo assign = new BpmTaskChangeAssignPo();
		assign.setId(UniqueIdUtil.getId());
		assign.setTaskChangeId(po.getId());
		assign.setType("employee");
		assign.setExecutor(receiver);
		bpmTaskChangeAssignDao.create(assign);
		return po.getId();
	}

	private void sign(String taskId, String inst, String batch, int index, String user, String signResult, int minute) {
		BpmTaskSignPo po = new BpmTaskSignPo();
		po.setId(UniqueIdUtil.getId());
		po.setInstId(inst);
		po.setNodeId("sign1");
		po.setTaskId(taskId);
		po.setQualifiedId(user);
		po.setVoteResult("agree");
		po.setSignResult(signResult);
		po.setIndex(index);
		po.setBatch(batch);
		// The create time sets the order between rows, and the vote time copies it.
		po.setCreateTime(new Date(1700000000000L + minute * 60000L));
		po.setVoteTime(po.getCreateTime());
		bpmTaskSignDao.create(po);
	}

	private static List<String> ids(List<BpmTaskPo> tasks) {
		List<String> ids = new ArrayList<String>();
		for (BpmTaskPo task : tasks) {
			ids.add(task.getId());
		}
		return ids;
	}
}
