/*
 * Covers execution records: lookups, the previous task node used when rejecting, popping back with
 * pop and popToStart, and removing or cancelling records behind a node. Before each test,
 * buildChain builds a fresh instance with execution A (completed user task), gateway G and B
 * (initial user task), linked through execution sequence rows. Records are written with save,
 * which stores the execution before its sequences. pop reads and writes transit variables on the
 * action command held in BpmnContextUtil.
 */
package com.lc.ibps.bpmn.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.dao.BpmExecDao;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmExecSeqRepository;
import com.lc.ibps.test.BaseContextTest;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

/**
 * 执行记录：按实例/节点/状态查找、驳回时的上一任务节点、出栈（pop/popToStart）与删除、取消。
 * 每个测试建一条 A(用户任务，已完成) → G(网关) → B(用户任务，初始) 的执行链。
 */
public class BpmExecTest extends BaseContextTest {

	@Resource
	private BpmExecRepository bpmExecRepository;
	@Resource
	private BpmExecSeqRepository bpmExecSeqRepository;
	@Resource
	private BpmExecDao bpmExecDao;
	@Resource
	private BpmExecSeqDao bpmExecSeqDao;

	/**
	 * Reset by buildChain before every test, so each test starts from the same three-record chain.
	 */
	private String instId;
	private BpmExecPo execA;
	private BpmExecPo execG;
	private BpmExecPo execB;

	/**
	 * Tasks share the instance id set in buildChain and a fixed definition id.
	 */
	private BpmTaskPo task(String nodeId) {
		BpmTaskPo task = new BpmTaskPo();
		task.setId(UniqueIdUtil.getId());
		task.setNodeId(nodeId);
		task.setProcInstId(instId);
		task.setProcDefId("def1");
		return task;
	}

	/** 与 BpmExec 保存执行记录相同：先记录，再指向它的序列。 */
	private BpmExecPo save(BpmExecPo exec) {
		bpmExecDao.create(exec);
		for (BpmExecSeqPo seq : exec.getExecSeqList()) {
			bpmExecSeqDao.create(seq);
		}
		return exec;
	}

	@Before
	public void buildChain() {
		instId = UniqueIdUtil.getId();
		// A has no previous execution; its sequence source becomes "0", as
		// previousExecSkipsGatewayForProcLookup checks.
		execA = bpmExecRepository.construct(task("A"), null, null);
		execA.setNodeType(NodeType.USERTASK.getKey());
		execA.setExecStatus(BpmExecPo.EXEC_STATUS_COMPLETE);
		execA.setExerId("u1");
		save(execA);
		BaseNodeDefine gateway = new BaseNodeDefine();
		gateway.setNodeId("G");
		gateway.setType(NodeType.EXCLUSIVEGATEWAY);
		// The gateway record is built from the gateway define with B's task and A as its
		// predecessor; lookupsByInstNodeStatusAndTask expects it to be complete.
		execG = save(bpmExecRepository.constructByAutoNode(gateway, task("B"), execA, "0"));
		// B follows G, so the chain reads A → G → B.
		execB = bpmExecRepository.construct(task("B"), execG, null);
		execB.setNodeType(NodeType.USERTASK.getKey());
		save(execB);
	}

	@Test
	public void lookupsByInstNodeStatusAndTask() {
		assertEquals(execB.getId(), bpmExecRepository.getFirstByInstNodeStatus(instId, "B", BpmExecPo.EXEC_STATUS_INIT).getId());
		// A is completed, so an initial-status lookup on it finds nothing.
		assertNull(bpmExecRepository.getFirstByInstNodeStatus(instId, "A", BpmExecPo.EXEC_STATUS_INIT));
		// 网关记录建立即完成，且不带任务
		assertEquals(BpmExecPo.EXEC_STATUS_COMPLETE, bpmExecRepository.get(execG.getId()).getExecStatus());
		assertEquals(execB.getId(), bpmExecRepository.getByTaskId(execB.getTaskId()).getId());
		// Null node and status apply no filter, so all three records are returned.
		assertEquals(3, bpmExecRepository.findByInstNodeStatus(instId, null, null).size());
		// getInit returns A, the start of the chain, even though its status is complete.
		assertEquals(execA.getId(), bpmExecRepository.getInit(instId).getId());

		// 节点再次完成时，"最先"取最新的一条
		BpmExecPo again = bpmExecRepository.construct(task("A"), execB, null);
		again.setNodeType(NodeType.USERTASK.getKey());
		again.setExecStatus(BpmExecPo.EXEC_STATUS_COMPLETE);
		save(again);
		assertEquals(again.getId(), bpmExecRepository.getFirstByInstNodeStatus(instId, "A", BpmExecPo.EXEC_STATUS_COMPLETE).getId());
		// The new A record does not change getInit, which still returns the first A.
		assertEquals(execA.getId(), bpmExecRepository.getInit(instId).getId());
	}

	@Test
	public void previousExecSkipsGatewayForProcLookup() {
		// getPrevExec returns the direct predecessor, the gateway, while getPrevProcExec skips it
		// to the user task A.
		assertEquals(execG.getId(), bpmExecRepository.getPrevExec(instId, "B", BpmExecPo.EXEC_STATUS_INIT).getId());
		assertEquals(execA.getId(), bpmExecRepository.getPrevProcExec(instId, "B", BpmExecPo.EXEC_STATUS_INIT).getId());
		assertEquals(execA.getId(), bpmExecRepository.getPrevProcExec(execB.getId(), null).getId());
		// 第一个任务节点的序列来自 "0"（会签、加签复制记录时要有序列），没有上一节点；状态不符时也找不到
		assertEquals("0", bpmExecSeqRepository.findByTargetExecId(execA.getId()).get(0).getSrcExecId());
		assertNull(bpmExecRepository.getPrevProcExec(instId, "A", BpmExecPo.EXEC_STATUS_COMPLETE));
		assertNull(bpmExecRepository.getPrevProcExec(execB.getId(), BpmExecPo.EXEC_STATUS_COMPLETE));

		// A's identity comes from its executor u1, typed as employee; B has no executor and yields
		// none.
		List<BpmIdentity> identities = bpmExecRepository.findBpmIdentityById(execA.getId());
		assertEquals(1, identities.size());
		assertEquals("u1", identities.get(0).getId());
		assertEquals("employee", identities.get(0).getType());
		assertTrue(bpmExecRepository.findBpmIdentityById(execB.getId()).isEmpty());
	}

	@Test
	public void popAndPopToStartMarkTheCommand() {
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setInstId(instId);
		// pop writes its transit variables to the command registered here.
		BpmnContextUtil.setActionCmd(cmd);
		BpmExec bpmExec = bpmExecRepository.newInstance(execB);

		// In "direct" mode pop sets no cancel flag; in "normal" mode it sets
		// isCancleNodeBehandTask and records the target node.
		bpmExec.pop(instId, null, "B", "direct", "A", null, null);
		assertNull(cmd.getTransitVars("isCancleNodeBehandTask"));
		bpmExec.pop(instId, null, "B", "normal", "A", null, null);
		assertEquals(Boolean.TRUE, cmd.getTransitVars("isCancleNodeBehandTask"));
		assertEquals("A", cmd.getTransitVars("targetNodeId"));
		try {
			// Target B has no completed execution to return to, so pop is expected to throw.
			bpmExec.pop(instId, null, "B", "normal", "B", null, null);
			fail("B has no completed execution");
		} catch (RuntimeException expected) {
		}

		// Clears the variables of the earlier pops, so popToStart's values are checked on their
		// own.
		cmd.cleanVariables();
		// popToStart goes to A, the first task node of the chain, and marks a normal reject to
		// start.
		bpmExec.popToStart(instId, null, "normal", "B");
		assertEquals("A", cmd.getTransitVars("targetNodeId"));
		assertEquals(Boolean.TRUE, cmd.getTransitVars("handModeNormalRejectStart"));
	}

	@Test
	public void removeBehindNodeAndCancel() {
		// With true, the ids of the records behind A come in chain order, G then B; the node-id
		// list with false comes as B then G.
		assertEquals(Arrays.asList(execG.getId(), execB.getId()), bpmExecRepository.findBehandExecIds(instId, "A", true));
		assertEquals(Arrays.asList("B", "G"), bpmExecRepository.findBehandNodeIds(instId, "A", false));

		BpmExec bpmExec = bpmExecRepository.newInstance();
		bpmExec.cancelExec(instId, "B", BpmExecPo.EXEC_STATUS_CANCEL);
		assertEquals(BpmExecPo.EXEC_STATUS_CANCEL, bpmExecRepository.get(execB.getId()).getExecStatus());

		// Removes the records behind A, after which only A remains and no record has A as its
		// parent.
		bpmExec.removeBpmExec(instId, "A");
		assertEquals(Arrays.asList(execA.getId()), bpmExecRepository.findBehandExecIds(instId, true));
		assertTrue(bpmExecRepository.findByPId(execA.getId()).isEmpty());
	}
}
