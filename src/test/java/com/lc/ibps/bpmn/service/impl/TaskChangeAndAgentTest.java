/*
 * Tests task changes and agents. Agent, condition and agent-definition rows are written through
 * the DAOs before an instance starts, and deleted in a finally block once the first task exists.
 * The resulting task change records, their assignee rows and each user's pending list are then
 * checked. Other tests build shift changes on a task row inserted directly, and check that unshift
 * writes operation log entries. The remaining tests check that the builders fill display names
 * from party users and definitions, and that a node allowed to have no executor falls back to the
 * starter.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.builder.BpmAgentBuilder;
import com.lc.ibps.bpmn.builder.BpmAgentConditionBuilder;
import com.lc.ibps.bpmn.builder.BpmAgentDefBuilder;
import com.lc.ibps.bpmn.builder.BpmTaskChangeBuilder;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionDao;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDao;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDefDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 任务变更与代理：委托人有全部代理时任务也交给代理人并记下变更，办理后变更完成；转办与撤回；
 * 变更和代理的显示名；节点允许无执行人时任务交给发起人。
 */
public class TaskChangeAndAgentTest extends TaskTestSupport {

	/**
	 * 86,400,000 ms. Agents are made effective from one day before now to one day after, so the
	 * current time is always inside their window.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@Resource
	private BpmTaskChangeServiceImpl bpmTaskChangeService;
	@Resource
	private BpmTaskChangeRepository bpmTaskChangeRepository;
	@Resource
	private BpmAgentDao bpmAgentDao;
	@Resource
	private BpmAgentConditionDao bpmAgentConditionDao;
	@Resource
	private BpmAgentDefDao bpmAgentDefDao;

	@Before
	public void insertAgents() {
		// The full names are the ones the builder assertions expect. MERGE lets the insert run
		// before every test without key clashes.
		jdbcTemplate.update("MERGE INTO IBPS_PARTY_USER (ID, FULLNAME) KEY (ID) VALUES ('t8a1', '代理人'), ('t8a2', '部分代理人')");
	}

	@Test
	public void taskOfADelegatorGoesAlsoToItsAgent() {
		// 全部代理对所有流程有效，部分代理只对它的流程有效
		String all = agent(BpmAgentPo.AGENT_TYPE_ALL, "t8a1", null);
		String part = agent(BpmAgentPo.AGENT_TYPE_PART, "t8a2", "otherFlow");
		BpmTaskPo t1;
		// The agents are only needed while the first task is assigned. The finally block removes
		// them even if the start fails, so later tests do not pick them up.
		try {
			t1 = task(start("twoTask").getId(), "T1");
		} finally {
			bpmAgentDao.deleteByIds(new String[] { all, part });
		}
		// 候选人仍是委托人，任务经进行中的变更出现在代理人的待办中，不在委托人的待办中
		assertEquals(Arrays.asList("t8u1"), executors(t1));
		assertEquals(Arrays.asList(t1.getId()), ids(bpmTaskRepository.findByUser("t8a1", null)));
		assertFalse(ids(bpmTaskRepository.findByUser("t8u1", null)).contains(t1.getId()));
		// The qualified list keeps the delegator first and adds the agent after it.
		assertEquals("[{id:\"t8u1\",type:\"employee\"},{id:\"t8a1\",type:\"employee\"}]", approval(t1.getProcInstId(), t1).getQualfieds());
		BpmTaskChangePo change = bpmTaskChangeRepository.findByTask(t1.getId(), "running").get(0);
		assertEquals("t8u1", change.getOwnerId());
		assertEquals("assignee", change.getChangeType());
		Map<String, String> agent = new HashMap<String, String>();
		agent.put("employee", "employee");
		agent.put("id", "t8a1");
		// The expected map has exactly these two entries, with the keys as given.
		assertEquals(Collections.singletonList(agent), bpmTaskChangeService.findUserByTask(t1.getId(), "running"));
		// 变更列表以 JSON 文本给出各字段
		assertEquals("t8u1", JSONArray.fromObject(bpmTaskChangeService.findByTask(t1.getId(), "running")).getJSONObject(0).getString("ownerId"));

		finish(t1, "t8a1", "agree");
		change = bpmTaskChangeRepository.get(change.getId());
		assertEquals("complete", change.getStatus());
		assertEquals("t8a1", change.getExecutorId());
		// Completing the task marks the change complete, so no running change is left for the
		// task.
		assertEquals("[]", bpmTaskChangeService.findByTask(t1.getId(), "running"));
	}

	@Test
	public void conditionAgentAndFlowListedPartAgent() {
		// 条件代理交给满足的条件上的代理人；部分代理只对其代理流程中列出的流程有效
		String condition = agent(BpmAgentPo.AGENT_TYPE_CONDITION, null, "t8TwoTask");
		condition(condition, "t8u0", "t8s1");
		condition(condition, "t8u2", "t8s3");
		String part = agent(BpmAgentPo.AGENT_TYPE_PART, "t8a2", null);
		String other = agent(BpmAgentPo.AGENT_TYPE_PART, "t8s2", null);
		agentDef(part, "t8TwoTask");
		agentDef(other, "otherFlow");
		BpmTaskPo t1;
		try {
			t1 = task(start("twoTask").getId(), "T1");
		} finally {
			bpmAgentDao.deleteByIds(new String[] { condition, part, other });
		}
		// Both agents end up on one running change, in this order.
		assertEquals(Arrays.asList("t8a2", "t8s1"), assignees(bpmTaskChangeRepository.findByTask(t1.getId(), "running").get(0).getId()));
		assertTrue(ids(bpmTaskRepository.findByUser("t8s1", null)).contains(t1.getId()));
	}

	@Test
	public void shiftThenUnshiftWithOperationLogs() {
		String taskId = UniqueIdUtil.getId();
		// A bare task row is inserted directly, with TASK_ID equal to ID and no engine instance
		// behind it.
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK (ID, TASK_ID, NAME, PROC_INST_ID, NODE_ID) VALUES (?, ?, '审批', 'i1', 'n1')", taskId, taskId);
		DefaultPartyUserPo owner = new DefaultPartyUserPo();
		owner.setId("t8u1");
		owner.setFullname("t8u1");
		BpmTaskChangePo po = BpmTaskChangeBuilder.build(bpmTaskRepository.get(taskId), "shift", "出差", owner);
		po.setBpmTaskChangeAssignPoList(Arrays.asList(assignee("t8u2")));
		// shift saves the change together with its single assignee, t8u2.
		bpmTaskChangeRepository.newInstance(po).shift("t8u1");
		assertEquals(Collections.singletonList("t8u2"), assignees(po.getId()));

		// 再次保存：要求先删时替换变更人，否则追加
		po.setDelBeforeSave(true);
		po.setBpmTaskChangeAssignPoList(Arrays.asList(assignee("t8s1")));
		bpmTaskChangeRepository.newInstance(po).saveCascade();
		po.setDelBeforeSave(false);
		po.setBpmTaskChangeAssignPoList(Arrays.asList(assignee("t8s2")));
		bpmTaskChangeRepository.newInstance(po).saveCascade();
		assertEquals(Arrays.asList("t8s1", "t8s2"), assignees(po.getId()));

		po.setStatus("cancel");
		bpmTaskChangeRepository.newInstance(po).unshift("t8u1");
		assertEquals("cancel", bpmTaskChangeRepository.get(po.getId()).getStatus());
		// Log entries are written asynchronously, so the call waits for two of them. Sorting by
		// type puts revoke before shift.
		assertEquals(Arrays.asList("revoke", "shift"), operTypes(jdbcTemplate, "TASK_ID", taskId, 2));

		// 显示名
		List<BpmTaskChangePo> list = Collections.singletonList(bpmTaskChangeRepository.get(po.getId()));
		list.get(0).setOwnerId("t8a2");
		list.get(0).setExecutorId("t8a1");
		// Names are looked up from the ids set in memory just above, not from the stored row.
		BpmTaskChangeBuilder.build(list);
		assertEquals("部分代理人", list.get(0).getOwnerName());
		assertEquals("代理人", list.get(0).getExecutorName());
		po.setDelBeforeSave(true);
		po.setBpmTaskChangeAssignPoList(Arrays.asList(assignee("t8a1")));
		bpmTaskChangeRepository.newInstance(po).saveCascade();
		// loadCascade fills the executor names of the assignee rows as well.
		assertEquals("代理人", bpmTaskChangeRepository.loadCascade(po.getId()).getBpmTaskChangeAssignPoList().get(0).getExecutorName());
	}

	@Test
	public void agentBuildersFillNames() {
		deploy("twoTask");
		BpmAgentPo po = new BpmAgentPo();
		po.setAgenterId("t8a1");
		po.setDelegatorId("t8a2");
		po.setProcDefKey("t8TwoTask");
		BpmAgentBuilder.build(Arrays.asList(po));
		assertEquals("代理人", po.getAgenterName());
		assertEquals("部分代理人", po.getDelegatorName());
		// The name comes from the twoTask definition deployed above.
		assertEquals("两个任务", po.getProcDefName());
		assertEquals(bpmDefineService.getBpmDefinitionByDefKey("t8TwoTask").getDefId(), po.getProcDefId());

		BpmAgentDefPo def = new BpmAgentDefPo();
		def.setProcDefKey("t8TwoTask");
		BpmAgentDefBuilder.build(Arrays.asList(def));
		assertEquals("两个任务", def.getProcDefName());
		// 流程定义已删除的记录：列表照常建出，定义名称留空
		BpmAgentPo orphan = new BpmAgentPo();
		orphan.setAgenterId("t8a1");
		orphan.setProcDefKey("t8Deleted");
		BpmAgentBuilder.build(Arrays.asList(orphan));
		assertEquals("代理人", orphan.getAgenterName());
		// t8Deleted has no deployed definition. The agent name is still filled and the definition
		// name stays null.
		assertNull(orphan.getProcDefName());
		BpmAgentDefPo orphanDef = new BpmAgentDefPo();
		orphanDef.setProcDefKey("t8Deleted");
		BpmAgentDefBuilder.build(Arrays.asList(orphanDef));
		assertNull(orphanDef.getProcDefName());
		BpmAgentConditionPo condition = new BpmAgentConditionPo();
		condition.setAgenterId("t8a1");
		BpmAgentConditionBuilder.build(Arrays.asList(condition));
		assertEquals("代理人", condition.getAgenterName());
	}

	@Test
	public void nodeAllowingNoExecutorGoesToTheStarter() {
		// 命令只为别的节点指定了执行人
		IbpsProcInstCmd cmd = new IbpsProcInstCmd();
		cmd.setProcDefId(deploy("emptyUser"));
		cmd.setCurUser("t8u0");
		// Identities are given only for a node called other. T1 gets none and falls back to the
		// command's current user.
		cmd.getBpmIdentities().put("other", new ArrayList<BpmIdentity>());
		BpmTaskPo t1 = task(bpmProcInstService.startProcInst(cmd).getId(), "T1");
		assertEquals(Arrays.asList("t8u0"), executors(t1));
		// With no executor resolved, the approval record has an empty qualified list.
		assertEquals("", approval(t1.getProcInstId(), t1).getQualfieds());
	}

	/** 等异步写入的操作日志达到 count 条，返回其类型（按类型排序）。 */
	public static List<String> operTypes(JdbcTemplate jdbcTemplate, String column, String id, int count) {
		// column is placed into the SQL text, while id is bound as a parameter.
		String sql = "SELECT OPER_TYPE FROM IBPS_BPM_OPER_LOG WHERE " + column + " = ? ORDER BY OPER_TYPE";
		List<String> types = jdbcTemplate.queryForList(sql, String.class, id);
		// Polls at most 200 times, 100 ms apart, about 20 seconds. It returns whatever it has even
		// if fewer than count rows exist, so the caller's assertion fails instead of waiting
		// forever.
		for (int i = 0; i < 200 && types.size() < count; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			types = jdbcTemplate.queryForList(sql, String.class, id);
		}
		return types;
	}

	private String agent(String type, String agenter, String procDefKey) {
		BpmAgentPo po = new BpmAgentPo();
		po.setId(UniqueIdUtil.getId());
		po.setAgentType(type);
		// The delegator is always t8u1, the candidate of T1 in twoTask.
		po.setDelegatorId("t8u1");
		po.setAgenterId(agenter);
		po.setProcDefKey(procDefKey);
		po.setEffectiveTime(new Date(System.currentTimeMillis() - DAY));
		po.setExpiryTime(new Date(System.currentTimeMillis() + DAY));
		po.setIsEnabled("Y");
		bpmAgentDao.create(po);
		return po.getId();
	}

	private void condition(String agentId, String curUser, String agenter) {
		BpmAgentConditionPo po = new BpmAgentConditionPo();
		po.setId(UniqueIdUtil.getId());
		po.setAgentId(agentId);
		// The condition script matches when curUser equals the given id.
		po.setCondition("[{\"script\":\"curUser == '" + curUser + "'\"}]");
		po.setAgenterId(agenter);
		bpmAgentConditionDao.create(po);
	}

	private void agentDef(String agentId, String procDefKey) {
		BpmAgentDefPo po = new BpmAgentDefPo();
		po.setId(UniqueIdUtil.getId());
		po.setAgentId(agentId);
		po.setProcDefKey(procDefKey);
		bpmAgentDefDao.create(po);
	}

	private static List<String> ids(List<BpmTaskPo> tasks) {
		List<String> ids = new ArrayList<String>();
		for (BpmTaskPo task : tasks) {
			ids.add(task.getId());
		}
		return ids;
	}

	private static BpmTaskChangeAssignPo assignee(String userId) {
		BpmTaskChangeAssignPo po = new BpmTaskChangeAssignPo();
		po.setType("employee");
		po.setExecutor(userId);
		return po;
	}

	private List<String> assignees(String changeId) {
		List<String> list = new ArrayList<String>();
		// The change is read only for its task id. Assignee maps for that task are then listed
		// with a null status, and their id entries are collected in returned order.
		for (Map<String, String> map : bpmTaskChangeService.findUserByTask(bpmTaskChangeRepository.get(changeId).getTaskId(), null)) {
			list.add(map.get("id"));
		}
		return list;
	}
}
