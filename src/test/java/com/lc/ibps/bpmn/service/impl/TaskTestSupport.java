/*
 * Shared setup and helpers for task tests. It inserts the test users before each test, deploys
 * process files from bpmn/task8 once per name, starts instances as t8u0, finishes tasks, and looks
 * up tasks, executors and approvals. deploy caches definition ids in a static map. Because the
 * database is shared in one context, later tests reuse earlier deployments and must tell their
 * data apart by instance id. start depends on deploy, and task, signTask and approval read what
 * start and finish have produced.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.test.BaseContextTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Before;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 任务测试的公共准备：插入用户，部署 bpmn/task8 下的流程，启动实例、办理任务，查任务、执行人和审批记录。
 */
public abstract class TaskTestSupport extends BaseContextTest {

	/** 各测试流程只部署一次（同一上下文中共用数据库）。 */
	private static final Map<String, String> DEF_IDS = new HashMap<String, String>();

	@Resource
	protected BpmDefineService bpmDefineService;
	@Resource
	protected BpmProcInstService bpmProcInstService;
	@Resource
	protected BpmTaskActionServiceImpl bpmTaskActionService;
	@Resource
	protected BpmTaskRepository bpmTaskRepository;
	@Resource
	protected BpmTaskAssignRepository bpmTaskAssignRepository;
	@Resource
	protected BpmApproveRepository bpmApproveRepository;
	@Resource
	protected BpmInstRepository bpmInstRepository;
	@Resource
	protected JdbcTemplate jdbcTemplate;

	/**
	 * Runs before each test. MERGE keeps one row per user, and storing FULLNAME as the id makes
	 * names equal ids in assertions.
	 */
	@Before
	public void insertUsers() {
		for (String user : new String[] { "t8u0", "t8u1", "t8u2", "t8s1", "t8s2", "t8s3" }) {
			jdbcTemplate.update("MERGE INTO IBPS_PARTY_USER (ID, FULLNAME) KEY (ID) VALUES (?, ?)", user, user);
		}
	}

	/**
	 * Reads the classpath file bpmn/task8/<name>.bpmn.xml and deploys it on the first request.
	 * Later calls return the cached definition id. A missing file or a failed deploy ends up as an
	 * IllegalStateException, and nothing is cached.
	 */
	protected String deploy(String name) {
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

	/**
	 * Every instance is started by t8u0, which is why notifications to the starter go to t8u0.
	 */
	protected IBpmProcInst start(String name) {
		IbpsProcInstCmd cmd = new IbpsProcInstCmd();
		cmd.setProcDefId(deploy(name));
		cmd.setCurUser("t8u0");
		return bpmProcInstService.startProcInst(cmd);
	}

	/** 会签流程：申请人提交后进入三人会签（同意票达到 2 票即通过，决出后立即结束）。 */
	protected String startSign() {
		String instId = start("sign").getId();
		finish(task(instId, "A"), "t8u0", "agree");
		return instId;
	}

	protected void finish(BpmTaskPo task, String user, String action) {
		// Plain finish with no target node and no backHandMode.
		finish(task, user, action, null, null);
	}

	/** 办理任务，可指定目标节点和驳回的返回模式（backHandMode）。 */
	protected void finish(BpmTaskPo task, String user, String action, String destination, String backHandMode) {
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setInstId(task.getProcInstId());
		cmd.setTaskId(task.getId());
		cmd.setCurUser(user);
		cmd.setActionName(action);
		// The action name doubles as the approval opinion, so approval records show values such as
		// agree.
		cmd.setApprovalOpinion(action);
		cmd.setDestination(destination);
		// backHandMode is added as a transit variable even when it is null.
		cmd.addTransitVars("backHandMode", backHandMode);
		// finishTask must return true, so a false result fails the test here.
		assertTrue(bpmTaskActionService.finishTask(cmd));
	}

	protected BpmTaskPo task(String instId, String nodeId) {
		// Exactly one task is expected on the node. Nodes with several parallel tasks need
		// signTask instead.
		List<BpmTaskPo> tasks = bpmTaskRepository.findByInstAndNode(instId, nodeId);
		assertEquals(1, tasks.size());
		return tasks.get(0);
	}

	protected BpmTaskPo signTask(String instId, String user) {
		// Scans the tasks of node S and returns the first whose assign records contain the user.
		// If none does, it throws AssertionError.
		for (BpmTaskPo task : bpmTaskRepository.findByInstAndNode(instId, "S")) {
			if (executors(task).contains(user)) {
				return task;
			}
		}
		throw new AssertionError("no sign task for " + user);
	}

	/**
	 * Executor ids in the order returned by the assign repository.
	 */
	protected List<String> executors(BpmTaskPo task) {
		List<String> executors = new ArrayList<String>();
		for (BpmTaskAssignPo assign : bpmTaskAssignRepository.getByTask(task.getId())) {
			executors.add(assign.getExecutor());
		}
		return executors;
	}

	/** 用户的 {id, type=employee, name}，没有名称时不含 name。 */
	protected static Map<String, String> employee(String id, String name) {
		// The map has id and type, and name only when it is not null. It compares equal to what
		// getUserByTask returns for owners that have no name.
		Map<String, String> user = new HashMap<String, String>();
		user.put("id", id);
		user.put("type", "employee");
		if (name != null) {
			user.put("name", name);
		}
		return user;
	}

	protected BpmApprovePo approval(String instId, BpmTaskPo task) {
		// Returns the approval record on the task's node whose task id matches. If none matches,
		// it throws AssertionError.
		for (BpmApprovePo approve : bpmApproveRepository.getByInstNodeId(instId, task.getNodeId())) {
			if (task.getId().equals(approve.getTaskId())) {
				return approve;
			}
		}
		throw new AssertionError("no approval for task " + task.getId());
	}
}
