/*
 * Tests for the task domain: assigning candidates when the engine creates a task, locking,
 * unlocking and reassigning a task row, and setting countersign privilege and result. The engine
 * task is faked with a dynamic proxy that answers from two maps, so assignUser runs without a
 * running engine. The definition row is inserted by JDBC so the new task can resolve its key and
 * definition id from the BPMN definition id. Every id carries a fresh unique prefix p so rows from
 * other tests cannot match. Each test also clears the per-instance task cache or the sign rows it
 * created.
 */
package com.lc.ibps.bpmn.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.test.BaseContextTest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 任务产生时分配候选人，任务锁定、解锁与指派；会签记录的特权与结果。
 */
public class BpmTaskDomainTest extends BaseContextTest {

	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	@Resource
	private BpmTaskSignDao bpmTaskSignDao;
	@Resource
	private BpmTaskSignQueryDao bpmTaskSignQueryDao;
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Test
	public void assignUserWritesTaskAndCandidates() {
		String p = UniqueIdUtil.getId();
		// The definition row links the BPMN definition id "bdef"+p to the definition id "def"+p
		// and the key "leave"+p, which the new task is expected to pick up.
		jdbcTemplate.update("INSERT INTO IBPS_BPM_DEFINE (ID, NAME, DEF_KEY, TYPE_ID, VERSION, IS_MAIN, BPMN_DEF_ID) VALUES (?, ?, ?, ?, 1, 'Y', ?)",
				"def" + p, "请假", "leave" + p, "type1", "bdef" + p);
		String inst = "inst" + p;
		// The org identity gets group type org, so its assignment is recorded as "org:o1…", while
		// the plain identity yields "employee:u1…".
		DefaultBpmIdentity org = identity("o1" + p, "party");
		org.setGroupType("org");
		// The last argument is the creating user, which serves as the fallback executor in the
		// second call.
		bpmTaskRepository.newInstance().assignUser(delegateTask(p, inst, "bdef" + p),
				new ArrayList<BpmIdentity>(Arrays.asList(identity("u1" + p, "employee"), org)), "c" + p);

		// getByRelateTask finds the row by the engine task id, which is p from the proxy's getId.
		BpmTaskPo task = bpmTaskRepository.getByRelateTask(p);
		assertEquals(inst, task.getProcInstId());
		assertEquals("leave" + p, task.getProcDefKey());
		assertEquals("def" + p, task.getProcDefId());
		assertEquals("userTask1", task.getNodeId());
		assertEquals(Arrays.asList("employee:u1" + p, "org:o1" + p), assigns(p));
		// assignUser also registers the new task in BpmnContextUtil under the instance id, and it
		// is cleared so the second call starts clean.
		assertEquals(p, BpmnContextUtil.getByInstId(inst).iterator().next().getId());
		BpmnContextUtil.clearTaskByInstId(inst);

		// 没有执行人时由产生任务的用户处理
		bpmTaskRepository.newInstance().assignUser(delegateTask(p + "x", inst, "bdef" + p), null, "c" + p);
		// With a null identity list, the single assignment is of employee type and names the
		// creating user "c"+p.
		assertEquals(Collections.singletonList("employee:c" + p), assigns(p + "x"));
		BpmnContextUtil.clearTaskByInstId(inst);
	}

	@Test
	public void lockUnlockAndAssign() {
		String p = UniqueIdUtil.getId();
		BpmTaskPo po = new BpmTaskPo();
		po.setId(p);
		po.setTaskId(p);
		po.setProcInstId("inst" + p);
		// Creates a minimal row in which the id and the task id are both p.
		bpmTaskRepository.newInstance(po).create();

		BpmTaskPo lock = new BpmTaskPo();
		lock.setId(p);
		lock.setLockUser("u1" + p);
		// lock takes the lock user from the passed po.
		bpmTaskRepository.newInstance(lock).lock();
		assertEquals("u1" + p, bpmTaskRepository.isLock(p));
		// isLockByUserId returns the lock holder when asked by another user and "" when asked by
		// the holder.
		assertEquals("u1" + p, bpmTaskRepository.isLockByUserId(p, "u2" + p));
		assertEquals("", bpmTaskRepository.isLockByUserId(p, "u1" + p));
		assertEquals(Integer.valueOf(BpmTaskPo.LOCK), bpmTaskRepository.get(p).getLockState());

		// The domain wraps a freshly read po, so unlock acts on the stored row.
		BpmTask task = bpmTaskRepository.newInstance(bpmTaskRepository.get(p));
		task.unlock();
		assertEquals("", bpmTaskRepository.isLock(p));
		assertEquals(Integer.valueOf(BpmTaskPo.UNLOCK), bpmTaskRepository.get(p).getLockState());

		bpmTaskRepository.load(p).assignTask("u3" + p);
		assertEquals("u3" + p, bpmTaskRepository.get(p).getOwnerId());
		// findByUser with null groups finds the task through its owner id.
		assertEquals(p, bpmTaskRepository.findByUser("u3" + p, null).get(0).getId());

		// delByInst takes a list of instance ids.
		bpmTaskRepository.newInstance().delByInst(Collections.singletonList("inst" + p));
		assertNull(bpmTaskRepository.get(p));
	}

	@Test
	public void signPrivilegeAndResult() {
		String p = UniqueIdUtil.getId();
		sign(p, 0, "u1" + p);
		// The domain object comes from the Spring context rather than from a repository.
		BpmTaskSign domain = AppUtil.getBean(BpmTaskSign.class);

		domain.setPrivilege(p, 0, "all");
		// A second privilege is appended, comma-separated, instead of replacing the first, which
		// gives "all,direct".
		domain.setPrivilege(p, 0, "direct");
		assertEquals("all,direct", bpmTaskSignQueryDao.getByTaskId(p, 0).getPrivilege());
		domain.setSignResult(p, 0, "agree");
		assertEquals("agree", bpmTaskSignQueryDao.getByTaskId(p, 0).getSignResult());

		DefaultPartyUserPo user = new DefaultPartyUserPo();
		user.setId("u1" + p);
		// The overload without an index finds the sign row through the current user set here.
		ContextUtil.setCurrentUser(user);
		try {
			domain.setPrivilege(p, "oneticket");
			assertEquals("all,direct,oneticket", bpmTaskSignQueryDao.getByTaskId(p, "u1" + p).getPrivilege());
			// 超级管理员在没有自己会签记录的任务上设特权时跳过
			user.setId("admin" + p);
			// The same user object is changed to admin+p, which has no sign row, so setPrivilege
			// is expected to create nothing.
			user.setSuper(true);
			domain.setPrivilege(p, "all");
			assertNull(bpmTaskSignQueryDao.getByTaskId(p, "admin" + p));
		} finally {
			// Resets the current user so later code does not run as this user.
			ContextUtil.setCurrentUser(null);
		}
		bpmTaskSignDao.delByTask(p);
	}

	private void sign(String taskId, int index, String user) {
		BpmTaskSignPo po = new BpmTaskSignPo();
		po.setId(UniqueIdUtil.getId());
		po.setInstId("inst" + taskId);
		po.setNodeId("sign1");
		po.setTaskId(taskId);
		po.setQualifiedId(user);
		po.setIndex(index);
		po.setBatch("b" + taskId);
		bpmTaskSignDao.create(po);
	}

	private List<String> assigns(String taskId) {
		List<String> list = new ArrayList<String>();
		for (BpmTaskAssignPo po : bpmTaskAssignRepository.getByTask(taskId)) {
			// Uses "type:executor" strings so the comparison checks order and content at once.
			list.add(po.getType() + ":" + po.getExecutor());
		}
		return list;
	}

	private static DefaultBpmIdentity identity(String id, String type) {
		DefaultBpmIdentity identity = new DefaultBpmIdentity();
		identity.setId(id);
		identity.setType(type);
		return identity;
	}

	/** 只回答任务转换用到的属性的引擎任务。 */
	private static BpmDelegateTask delegateTask(String id, String inst, String bpmnDefId) {
		// Properties are keyed by method name, so any getter that is not listed answers null.
		final Map<String, Object> props = new HashMap<String, Object>();
		props.put("getId", id);
		props.put("getName", "审批");
		props.put("getTaskDefinitionKey", "userTask1");
		props.put("getExecutionId", "exec" + id);
		props.put("getProcessInstanceId", "binst" + id);
		props.put("getBpmnDefId", bpmnDefId);
		props.put("getPriority", 50);
		props.put("getSuspensionState", 1);
		final Map<String, Object> vars = new HashMap<String, Object>();
		// subject_ and instanceId_ are served through the getVariable calls.
		vars.put("subject_", "请假" + id);
		vars.put("instanceId_", inst);
		return (BpmDelegateTask) Proxy.newProxyInstance(BpmDelegateTask.class.getClassLoader(), new Class<?>[] { BpmDelegateTask.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						// A method whose name starts with getVariable is answered from vars by its
						// first argument, and every other method is answered from props by its
						// name.
						return method.getName().startsWith("getVariable") ? vars.get(args[0]) : props.get(method.getName());
					}
				});
	}
}
