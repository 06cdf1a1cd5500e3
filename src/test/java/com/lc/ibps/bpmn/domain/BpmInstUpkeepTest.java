/*
 * Integration tests for the common-statement service and for instance maintenance on the instance
 * domain object. Statements are saved through the service and read back by action and user.
 * Instances are seeded by the inst helper with direct JDBC inserts, so each test controls the
 * definition key, the formal flag and the parent link. Assertions read rows back through the
 * repository, or read the operation log with raw SQL, and each test checks only the rows it wrote
 * itself.
 */
package com.lc.ibps.bpmn.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.service.BpmCommonStatmentService;
import com.lc.ibps.bpmn.service.impl.TaskChangeAndAgentTest;
import com.lc.ibps.bpmn.service.impl.TaskTestSupport;

import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 流程实例维护之二：办理任务时用到的常用语计数，常用语的默认项与更新；带操作人的状态更新记下挂起、恢复日志；
 * 按流程定义禁用实例，删除测试实例，批量删除实例及其子实例。
 */
public class BpmInstUpkeepTest extends TaskTestSupport {

	@Resource
	private BpmCommonStatmentService bpmCommonStatmentService;

	@Test
	public void finishingTasksCountsTheOpinionUsed() {
		// The statement belongs to t8u1 with action agree and carries the same text as the
		// approval opinion below, so finishing the task is expected to raise its usage count to 1.
		BpmCommonStatmentPo po = statement("t8u1", "agree", "同意办理", "N");
		String id = bpmCommonStatmentService.save(po);
		// The instance is started from the twoTask definition through the inherited helpers, and
		// its T1 task is the one finished below.
		BpmTaskPo t1 = task(start("twoTask").getId(), "T1");

		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setTaskIds(t1.getId());
		cmd.setCurUser("t8u1");
		cmd.setActionName("agree");
		cmd.setApprovalOpinion("同意办理");
		bpmTaskActionService.finishTasks(cmd);
		// isExist looks up the stored statement that matches po, and after one finish with a
		// matching opinion its times value is expected to be 1.
		assertEquals(Integer.valueOf(1), bpmCommonStatmentService.isExist(po).getTimes());
		// After T1 is finished, the instance is expected to have reached node T2.
		task(t1.getProcInstId(), "T2");

		// 有主键时保存为更新
		po.setContent("同意，请办理");
		// po still carries the id from the first save, so this save updates that row and returns
		// the same id.
		assertEquals(id, bpmCommonStatmentService.save(po));
		assertEquals("同意，请办理", bpmCommonStatmentService.findByActionAndUser("agree", "t8u1").get(0).getContent());
	}

	@Test
	public void defaultStatementPerUserAndAction() {
		// A fresh unique user id keeps this test's statements apart from rows written by other
		// tests.
		String user = UniqueIdUtil.getId();
		bpmCommonStatmentService.save(statement(user, "agree", "可以", "N"));
		// There are two agree statements for the same user, and only the one flagged Y is expected
		// from getDefault.
		bpmCommonStatmentService.save(statement(user, "agree", "同意", "Y"));
		bpmCommonStatmentService.save(statement(user, "reject", "退回", "Y"));
		// This default belongs to a different user, so getDefault for this user and oppose must
		// return null, which shows the lookup uses both the action and the user.
		bpmCommonStatmentService.save(statement("other" + user, "oppose", "不同意", "Y"));
		assertEquals("同意", bpmCommonStatmentService.getDefault("agree", user).getContent());
		assertEquals("退回", bpmCommonStatmentService.findDefault("reject", user).getContent());
		assertNull(bpmCommonStatmentService.getDefault("oppose", user));
	}

	@Test
	public void statusWithOperatorLogsSuspendAndRecover() {
		// The row is formal with status 'running', and its BPMN_INST_ID is "act" plus the id,
		// which is used below.
		String instId = inst("upkeep", "Y");
		BpmInst domain = bpmInstRepository.newInstance(bpmInstRepository.get(instId));
		// 只有挂起和恢复记日志
		domain.updateStatusByInstanceId(ProcInstStatus.STATUS_END.getKey(), "u0", "完");
		// This addresses the same row by its engine id, which the inst helper sets to "act" plus
		// the instance id.
		domain.updateStatusByBpmnInstanceId("act" + instId, ProcInstStatus.STATUS_SUSPEND.getKey(), "u1", "出差");
		assertEquals(ProcInstStatus.STATUS_SUSPEND.getKey(), bpmInstRepository.get(instId).getStatus());
		domain.updateStatusByInstanceId(ProcInstStatus.STATUS_RUNNING.getKey(), "u2", null);
		assertEquals(ProcInstStatus.STATUS_RUNNING.getKey(), bpmInstRepository.get(instId).getStatus());

		// The log for this instance is expected to hold exactly the recover and suspend entries,
		// in that order.
		assertEquals(Arrays.asList("recover", "suspend"), TaskChangeAndAgentTest.operTypes(jdbcTemplate, "PROC_INST_ID", instId, 2));
		// The content is 挂起 followed by the reason in parentheses, and log() joins it to
		// CREATE_BY, which holds the operator.
		assertEquals("挂起(出差)|u1", log(instId, "suspend"));
		assertEquals("恢复|u2", log(instId, "recover"));
	}

	@Test
	public void forbidByDefKeyAndRemoveTestInstances() {
		String key = UniqueIdUtil.getId();
		// formal and test share the key, while other uses a different key and must stay untouched
		// by both the forbid and the remove calls.
		String formal = inst(key, "Y"), test = inst(key, "N"), other = inst("other" + key, "N");
		bpmInstRepository.newInstance().updForbiddenByDefKey(key, 1);
		assertEquals(Integer.valueOf(1), bpmInstRepository.get(formal).getIsForbidden());
		assertEquals(Integer.valueOf(1), bpmInstRepository.get(test).getIsForbidden());
		// other reads null, not 0, because inst never writes IS_FORBIDDEN.
		assertNull(bpmInstRepository.get(other).getIsForbidden());

		// 测试子实例与其父实例都在列表中：子实例随父实例删除
		String testParent = inst(key, "N"), testChild = inst(key, "N");
		// The child is linked by SQL because inst always writes PARENT_INST_ID as '0'.
		jdbcTemplate.update("UPDATE IBPS_BPM_INST SET PARENT_INST_ID = ? WHERE ID = ?", testParent, testChild);
		// This removes only the non-formal instances of the key, which are test, testParent and
		// testChild; formal and other remain.
		bpmInstRepository.newInstance().removeTestInstByDefKey(key);
		assertNull(bpmInstRepository.get(test));
		assertNull(bpmInstRepository.get(testParent));
		assertNull(bpmInstRepository.get(testChild));
		assertNotNull(bpmInstRepository.get(formal));
		assertNotNull(bpmInstRepository.get(other));

		// 批量删除同时给出父实例和子实例
		String parent = inst(key, "Y"), child = inst(key, "Y");
		jdbcTemplate.update("UPDATE IBPS_BPM_INST SET PARENT_INST_ID = ? WHERE ID = ?", parent, child);
		// Passing the parent and its child together is expected to remove both without error.
		bpmInstRepository.newInstance().removeByIds(new String[] { parent, child });
		assertNull(bpmInstRepository.get(parent));
		assertNull(bpmInstRepository.get(child));
	}

	/**
	 * Inserts a minimal running instance row with formal set to "Y" or "N" and returns the
	 * generated id.
	 */
	private String inst(String defKey, String formal) {
		String id = UniqueIdUtil.getId();
		jdbcTemplate.update("INSERT INTO IBPS_BPM_INST (ID, BPMN_INST_ID, PROC_DEF_KEY, IS_FORMAL, STATUS, PARENT_INST_ID) VALUES (?, ?, ?, ?, 'running', '0')",
				id, "act" + id, defKey, formal);
		return id;
	}

	private String log(String instId, String type) {
		// The query uses SQL || concatenation, and queryForObject needs exactly one matching row,
		// so a second log of the same type for one instance would make it fail.
		return jdbcTemplate.queryForObject("SELECT CONTENT || '|' || CREATE_BY FROM IBPS_BPM_OPER_LOG WHERE PROC_INST_ID = ? AND OPER_TYPE = ?",
				String.class, instId, type);
	}

	/**
	 * Builds an unsaved statement, where isDefault is "Y" or "N".
	 */
	private static BpmCommonStatmentPo statement(String user, String action, String content, String isDefault) {
		BpmCommonStatmentPo po = new BpmCommonStatmentPo();
		po.setUserId(user);
		po.setAction(action);
		po.setContent(content);
		po.setIsDefault(isDefault);
		return po;
	}
}
