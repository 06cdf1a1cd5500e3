/*
 * Exercises the approval record repository and domain: lookups by instance, node and task, closing
 * pending records, completing a sub-process call record, archiving to history and walking the
 * sub-instance tree. Records are created through approve with rising create times, so expected
 * orders are fixed. List results are compared as id strings, so order matters. Each test uses a
 * fresh instance id, which keeps records from other tests out of the counts.
 */
package com.lc.ibps.bpmn.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.model.vo.ApprovalVo;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.test.BaseContextTest;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 审批记录：按实例和节点查找、待审批记录的关闭、归档、子流程实例树。
 */
public class BpmApproveTest extends BaseContextTest {

	@Resource
	private BpmApproveRepository bpmApproveRepository;

	/**
	 * Creates and persists one approval record. A CALL_SUB_PROC record gets no task id, and only
	 * records that are neither pending nor sub-process calls get a complete time, set 500 ms after
	 * the create time; for example, createTime 1000 gives completeTime 1500.
	 */
	private BpmApprovePo approve(String instId, String nodeId, NodeStatus status, String auditor, long createTime) {
		BpmApprovePo po = new BpmApprovePo();
		po.setProcInstId(instId);
		po.setTaskKey(nodeId);
		po.setTaskId(status == NodeStatus.CALL_SUB_PROC ? null : UniqueIdUtil.getId());
		po.setStatus(status.getKey());
		po.setAuditor(auditor);
		po.setCreateTime(new Date(createTime));
		if (status != NodeStatus.PENDING && status != NodeStatus.CALL_SUB_PROC) {
			po.setCompleteTime(new Date(createTime + 500));
		}
		bpmApproveRepository.newInstance(po).create();
		return po;
	}

	/**
	 * Joins ids with ';' in list order, so two lists match only if they hold the same records in
	 * the same order.
	 */
	private static String ids(List<BpmApprovePo> list) {
		StringBuilder sb = new StringBuilder();
		for (BpmApprovePo po : list) {
			sb.append(po.getId()).append(';');
		}
		return sb.toString();
	}

	@Test
	public void approvalsByInstanceAndNode() {
		String inst = UniqueIdUtil.getId();
		BpmApprovePo done = approve(inst, "n1", NodeStatus.AGREE, "u1", 1000);
		BpmApprovePo wait = approve(inst, "n1", NodeStatus.PENDING, null, 2000);
		BpmApprovePo other = approve(inst, "n2", NodeStatus.PENDING, null, 3000);

		// 升序，最后一条是节点最新的记录
		assertEquals(ids(Arrays.asList(done, wait)), ids(bpmApproveRepository.getByInstNodeId(inst, "n1")));
		assertEquals(ids(Arrays.asList(done, wait)), ids(bpmApproveRepository.getListByInstNodeId(inst, "n1")));
		// The flag splits the node's records: true returns the pending one, false the finished
		// one.
		assertEquals(ids(Arrays.asList(wait)), ids(bpmApproveRepository.findByInstNodeId(inst, "n1", true)));
		assertEquals(ids(Arrays.asList(done)), ids(bpmApproveRepository.findByInstNodeId(inst, "n1", false)));
		assertEquals(ids(Arrays.asList(done, wait, other)), ids(bpmApproveRepository.getByInstId(inst)));

		// With a status the lookup also filters on it, so the agreed record's task id finds
		// nothing as pending; a null status drops that filter.
		assertEquals(wait.getId(), bpmApproveRepository.getByTaskId(wait.getTaskId(), NodeStatus.PENDING.getKey()).getId());
		assertNull(bpmApproveRepository.getByTaskId(done.getTaskId(), NodeStatus.PENDING.getKey()));
		assertEquals(done.getId(), bpmApproveRepository.getByTaskId(done.getTaskId(), null).getId());

		// 流程图状态服务的查询方式
		DefaultQueryFilter filter = new DefaultQueryFilter();
		// The column name is given as stored, with the trailing underscore.
		filter.addFilter("proc_inst_id_", inst, QueryOP.EQUAL);
		assertEquals(3, bpmApproveRepository.query(filter).size());
	}

	@Test
	public void updStatusByWaitClosesPendingRecordsOnly() {
		String inst = UniqueIdUtil.getId();
		BpmApprovePo done = approve(inst, "n1", NodeStatus.AGREE, "u1", 1000);
		BpmApprovePo wait = approve(inst, "n1", NodeStatus.PENDING, null, 2000);
		BpmApprovePo other = approve(inst, "n2", NodeStatus.PENDING, null, 3000);
		BpmApprove domain = bpmApproveRepository.newInstance();

		// Only the pending record of n1 is closed: it gets the new status, auditor u9 and a
		// complete time, while the agreed record on n1 and the pending one on n2 keep their
		// values.
		domain.updStatusByWait(inst, "n1", NodeStatus.MANUAL_END.getKey(), "u9");
		BpmApprovePo closed = bpmApproveRepository.get(wait.getId());
		assertEquals(NodeStatus.MANUAL_END.getKey(), closed.getStatus());
		assertEquals("u9", closed.getAuditor());
		assertNotNull(closed.getCompleteTime());
		assertEquals(NodeStatus.AGREE.getKey(), bpmApproveRepository.get(done.getId()).getStatus());
		assertEquals("u1", bpmApproveRepository.get(done.getId()).getAuditor());
		assertEquals(NodeStatus.PENDING.getKey(), bpmApproveRepository.get(other.getId()).getStatus());

		// 不指定节点时关闭实例全部待审批记录，审批人为空则不写
		domain.updStatusByWait(inst, null, NodeStatus.OPPOSE.getKey(), null);
		assertEquals(NodeStatus.OPPOSE.getKey(), bpmApproveRepository.get(other.getId()).getStatus());
		assertNull(bpmApproveRepository.get(other.getId()).getAuditor());
		// This record was already closed by the first call, so the instance-wide close leaves it
		// at MANUAL_END.
		assertEquals(NodeStatus.MANUAL_END.getKey(), bpmApproveRepository.get(wait.getId()).getStatus());
	}

	@Test
	public void updateByVoCompletesOpenRecordOfNode() {
		String inst = UniqueIdUtil.getId();
		BpmApprovePo earlier = approve(inst, "call1", NodeStatus.AGREE, "u1", 1000);
		BpmApprovePo call = approve(inst, "call1", NodeStatus.CALL_SUB_PROC, null, 2000);

		// 调用子流程的记录没有任务ID，结束子流程时传入的任务ID不限定它
		bpmApproveRepository.newInstance().updateByVo(new ApprovalVo(inst, "call1", NodeStatus.COMPLETE, UniqueIdUtil.getId()));
		// The sub-process call record is completed and given a complete time, while the earlier
		// agreed record on the same node is left as it was.
		BpmApprovePo completed = bpmApproveRepository.get(call.getId());
		assertEquals(NodeStatus.COMPLETE.getKey(), completed.getStatus());
		assertNotNull(completed.getCompleteTime());
		assertEquals(NodeStatus.AGREE.getKey(), bpmApproveRepository.get(earlier.getId()).getStatus());
	}

	@Test
	public void archiveThenDeleteMovesRecordsToHistory() {
		String inst = UniqueIdUtil.getId();
		BpmApprovePo done = approve(inst, "n1", NodeStatus.AGREE, "u1", 1000);
		approve(inst, "n2", NodeStatus.PENDING, null, 2000);
		BpmApprove domain = bpmApproveRepository.newInstance();

		// Archiving runs before the delete; the history query then still finds both records, the
		// agreed one and the pending one.
		domain.archiveHistory(inst);
		domain.delByInstId(inst);
		assertTrue(bpmApproveRepository.getByInstId(inst).isEmpty());
		assertEquals(2, bpmApproveRepository.queryHistorys(inst).size());
		// In history, false returns only the finished record of n1.
		assertEquals(ids(Arrays.asList(done)), ids(bpmApproveRepository.findHisByInstNodeId(inst, "n1", false)));
	}

	@Test
	public void subInstanceTreeFromSupInstId() {
		String top = UniqueIdUtil.getId();
		String child = UniqueIdUtil.getId();
		String grandChild = UniqueIdUtil.getId();
		approve(top, "n1", NodeStatus.AGREE, "u1", 1000);
		// Each pair is child then parent: a pending record of the child instance points to its
		// parent through supInstId, giving top → child → grandChild.
		for (String[] pair : new String[][] { { child, top }, { grandChild, child } }) {
			BpmApprovePo po = new BpmApprovePo();
			po.setProcInstId(pair[0]);
			po.setSupInstId(pair[1]);
			po.setStatus(NodeStatus.PENDING.getKey());
			bpmApproveRepository.newInstance(po).create();
		}

		// The top instance is found from any depth, and a top instance maps to itself.
		assertEquals(top, bpmApproveRepository.getTopInstId(grandChild));
		assertEquals(top, bpmApproveRepository.getTopInstId(top));
		assertEquals(Arrays.asList(top, child, grandChild), bpmApproveRepository.getListByInstId(top));
		// Two pending records are expected, those of child and grandChild; the top's record is
		// agreed.
		assertEquals(2, bpmApproveRepository.getByInstIdsAndWait(Arrays.asList(top, child, grandChild)).size());

		// One call deletes the records of every listed instance.
		bpmApproveRepository.newInstance().delByInstList(Arrays.asList(top, child, grandChild));
		assertTrue(bpmApproveRepository.getByInstId(child).isEmpty());
		assertTrue(bpmApproveRepository.getByInstId(top).isEmpty());
	}
}
