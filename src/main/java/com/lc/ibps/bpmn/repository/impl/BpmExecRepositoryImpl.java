/*
 * Creates and queries execution records of process instances, and the sequence links that tie each
 * record to the record before it. construct and constructByAutoNode build an unsaved record
 * together with its incoming link. That link's task-node source comes from procExecId, which reads
 * the link already stored for the preceding record. Forward queries follow links from source to
 * target, through behandExecs or a whole-instance list from instExecs. Backward queries follow
 * links from target to source through prev and source, jumping over reject loops. Only records
 * whose node type is user task or sign task count as task-node records.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.dao.BpmExecQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 流程执行记录仓库。执行序列记下每条记录的来源记录（srcExecId），以及来源中最近的任务节点记录
 * （srcProcExecId，经过网关、自动节点时取网关来源中的任务节点）。"最先"的查询取最新的记录。
 */
@Repository
public class BpmExecRepositoryImpl extends AbstractRepository<String, BpmExecPo, BpmExec> implements BpmExecRepository {

	@Resource
	private BpmExecQueryDao bpmExecQueryDao;
	/**
	 * Reads links by target, both to inherit a task-node source in procExecId and to step back one
	 * record in source.
	 */
	@Resource
	private BpmExecSeqQueryDao bpmExecSeqQueryDao;

	@Override
	public BpmExec newInstance() {
		return newInstance(new BpmExecPo());
	}

	@Override
	public BpmExec newInstance(BpmExecPo po) {
		// The domain object is taken from the application context, then given the po as its data.
		BpmExec bpmExec = AppUtil.getBean(BpmExec.class);
		bpmExec.setData(po);
		return bpmExec;
	}

	@Override
	protected IQueryDao<String, BpmExecPo> getQueryDao() {
		return bpmExecQueryDao;
	}

	/**
	 * 记录的执行人（employee 身份）；没有执行人或为占位 "0" 时为空列表。
	 */
	@Override
	public List<BpmIdentity> findBpmIdentityById(String id) {
		List<BpmIdentity> identities = new ArrayList<BpmIdentity>();
		BpmExecPo exec = get(id);
		// The list is also empty when no record has this id, and it never holds more than one
		// identity.
		if (exec != null && StringUtil.isNotEmpty(exec.getExerId()) && !"0".equals(exec.getExerId())) {
			DefaultBpmIdentity identity = new DefaultBpmIdentity();
			identity.setId(exec.getExerId());
			identity.setType("employee");
			identities.add(identity);
		}
		return identities;
	}

	/**
	 * 任务的初始状态记录（未保存），带一条来自前一记录的执行序列；没有前一记录时来源为 "0"。
	 */
	@Override
	public BpmExecPo construct(IBpmTask task, BpmExecPo preExec, String parentInstId) {
		Date now = new Date();
		BpmExecPo exec = new BpmExecPo();
		// Record and link get separate fresh ids but share one timestamp, so start time and both
		// create times match.
		exec.setId(UniqueIdUtil.getId());
		exec.setProcDefId(task.getProcDefId());
		exec.setProcInstId(task.getProcInstId());
		exec.setNodeId(task.getNodeId());
		exec.setTaskId(task.getId());
		exec.setExecStatus(BpmExecPo.EXEC_STATUS_INIT);
		exec.setIsGatewayMetjoin((short) 0);
		exec.setIsMulitiTask((short) 0);
		exec.setStartTime(now);
		exec.setCreateTime(now);
		BpmExecSeqPo seq = new BpmExecSeqPo();
		seq.setId(UniqueIdUtil.getId());
		// Without a preceding record both sources are "0". Otherwise the task-node source is the
		// preceding record itself when it is a task node, or else the task-node source of the link
		// that targets it. That link must therefore already be stored, and the field is null when
		// none is found.
		seq.setSrcExecId(preExec == null ? "0" : preExec.getId());
		seq.setSrcProcExecId(preExec == null ? "0" : procExecId(preExec));
		seq.setTargetExecId(exec.getId());
		seq.setCreateTime(now);
		exec.addExecSeq(seq);
		return exec;
	}

	/**
	 * 自动节点、网关的记录：没有任务，建立即完成。
	 */
	@Override
	public BpmExecPo constructByAutoNode(IBpmNodeDefine nodeDefine, IBpmTask task, BpmExecPo preExec, String parentInstId) {
		// construct has already built the link for this record's id, which is kept, so overriding
		// node and task below leaves the link intact.
		BpmExecPo exec = construct(task, preExec, parentInstId);
		exec.setNodeId(nodeDefine.getNodeId());
		exec.setNodeType(nodeDefine.getType().getKey());
		exec.setTaskId(null);
		exec.setExecStatus(BpmExecPo.EXEC_STATUS_COMPLETE);
		// Start and end share one instant, so the record has zero duration.
		exec.setEndTime(exec.getStartTime());
		return exec;
	}

	private static boolean isTaskNode(BpmExecPo exec) {
		// Decides by node type alone; a record whose type is unset counts as not a task node.
		return NodeType.USERTASK.getKey().equals(exec.getNodeType()) || NodeType.SIGNTASK.getKey().equals(exec.getNodeType());
	}

	private String procExecId(BpmExecPo exec) {
		if (isTaskNode(exec)) {
			return exec.getId();
		}
		// A gateway or auto node inherits the task-node source from its own incoming link; only
		// the first link is used.
		List<BpmExecSeqPo> seqs = bpmExecSeqQueryDao.findByTargetExecId(exec.getId());
		return seqs.isEmpty() ? null : seqs.get(0).getSrcProcExecId();
	}

	/**
	 * 顺着执行序列找到的节点之后的记录（限本实例），按创建时间排序。
	 */
	private List<BpmExecPo> behandExecs(String instId, String nodeId, boolean ascendingOrder) {
		// Every record of the node, of any status, seeds the walk. Marking the seeds visited keeps
		// each pass of the node out of the result, while the records after each pass are still
		// collected.
		List<BpmExecPo> queue = new ArrayList<BpmExecPo>(bpmExecQueryDao.findByInstNodeStatus(instId, nodeId, null));
		Set<String> visited = new HashSet<String>();
		for (BpmExecPo exec : queue) {
			visited.add(exec.getId());
		}
		List<BpmExecPo> result = new ArrayList<BpmExecPo>();
		// An index loop, because the queue grows while it is read. visited stops loops, links into
		// another instance are not followed, and only newly found records enter the result.
		// Example: for a1 → b1 → c1, with c1 rejected back to a2 on the same node, seeding a1 and
		// a2 yields b1 and c1 once each.
		for (int i = 0; i < queue.size(); i++) {
			for (BpmExecPo next : bpmExecQueryDao.findBySrcExecId(queue.get(i).getId())) {
				if (instId.equals(next.getProcInstId()) && visited.add(next.getId())) {
					queue.add(next);
					result.add(next);
				}
			}
		}
		Collections.sort(result, new Comparator<BpmExecPo>() {
			@Override
			public int compare(BpmExecPo a, BpmExecPo b) {
				// Orders by create time and breaks ties by id, so the order is stable across
				// calls.
				int c = a.getCreateTime().compareTo(b.getCreateTime());
				return c != 0 ? c : a.getId().compareTo(b.getId());
			}
		});
		if (!ascendingOrder) {
			Collections.reverse(result);
		}
		return result;
	}

	private List<BpmExecPo> instExecs(String instId, boolean ascendingOrder) {
		// Ascending reverses the DAO's order, so it relies on that order being newest first, as
		// the "first" queries do.
		List<BpmExecPo> list = bpmExecQueryDao.findByInstNodeStatus(instId, null, null);
		if (ascendingOrder) {
			Collections.reverse(list);
		}
		return list;
	}

	private static List<String> nodeIds(List<BpmExecPo> execs) {
		// Keeps each node id at its first position, so nodes [B, C, B] give [B, C].
		Set<String> ids = new LinkedHashSet<String>();
		for (BpmExecPo exec : execs) {
			ids.add(exec.getNodeId());
		}
		return new ArrayList<String>(ids);
	}

	/**
	 * 有任务的记录的任务ID（不含占位 "0"）。
	 */
	private static List<String> taskIds(List<BpmExecPo> execs) {
		Set<String> ids = new LinkedHashSet<String>();
		for (BpmExecPo exec : execs) {
			if (StringUtil.isNotEmpty(exec.getTaskId()) && !"0".equals(exec.getTaskId())) {
				ids.add(exec.getTaskId());
			}
		}
		return new ArrayList<String>(ids);
	}

	private static List<String> execIds(List<BpmExecPo> execs) {
		// No dedup here, unlike nodeIds and taskIds; behandExecs already adds each record once.
		List<String> ids = new ArrayList<String>();
		for (BpmExecPo exec : execs) {
			ids.add(exec.getId());
		}
		return ids;
	}

	@Override
	public List<String> findBehandNodeIds(String instId, String nodeId, boolean ascendingOrder) {
		return nodeIds(behandExecs(instId, nodeId, ascendingOrder));
	}

	@Override
	public List<String> findBehandTaskIds(String instId, String nodeId, boolean ascendingOrder) {
		return taskIds(behandExecs(instId, nodeId, ascendingOrder));
	}

	@Override
	public List<String> findBehandExecIds(String instId, String nodeId, boolean ascendingOrder) {
		return execIds(behandExecs(instId, nodeId, ascendingOrder));
	}

	@Override
	public List<String> findBehandNodeIds(String instId, boolean ascendingOrder) {
		return nodeIds(instExecs(instId, ascendingOrder));
	}

	@Override
	public List<String> findBehandTaskIds(String instId, boolean ascendingOrder) {
		return taskIds(instExecs(instId, ascendingOrder));
	}

	@Override
	public List<String> findBehandExecIds(String instId, boolean ascendingOrder) {
		return execIds(instExecs(instId, ascendingOrder));
	}

	private static BpmExecPo first(List<BpmExecPo> list) {
		// Null on an empty list; given the DAO's order, this is the newest match.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public BpmExecPo getFirstByInstNodeStatus(String instId, String nodeId, Short status) {
		return first(bpmExecQueryDao.findByInstNodeStatus(instId, nodeId, status));
	}

	@Override
	public List<BpmExecPo> findByInstNodeStatus(String instId, String nodeId, Short status) {
		return bpmExecQueryDao.findByInstNodeStatus(instId, nodeId, status);
	}

	@Override
	public List<BpmExecPo> findByInstStatus(String instId, Short status) {
		return bpmExecQueryDao.findByInstNodeStatus(instId, null, status);
	}

	@Override
	public List<BpmExecPo> findByIds(List<String> ids) {
		return bpmExecQueryDao.findByIds(ids);
	}

	/**
	 * 实例最早的任务节点记录。
	 */
	@Override
	public BpmExecPo getInit(String instId) {
		// Walks oldest first and skips gateway and auto-node records; the result is null when the
		// instance has no task-node record.
		for (BpmExecPo exec : instExecs(instId, true)) {
			if (isTaskNode(exec)) {
				return exec;
			}
		}
		return null;
	}

	@Override
	public BpmExecPo getByTaskId(String taskId) {
		return first(bpmExecQueryDao.findByTaskId(taskId, null));
	}

	@Override
	public BpmExecPo getByTaskId(String taskId, Short status) {
		return first(bpmExecQueryDao.findByTaskId(taskId, status));
	}

	/**
	 * 记录的前一记录：来源记录；来源为驳回的记录（本节点经驳回再次到达）时，取本节点前一次经过时的前一记录。
	 */
	private BpmExecPo prev(BpmExecPo exec, boolean proc) {
		BpmExecPo earlier = source(exec, proc);
		// An ordinary source, or no source at all, is the answer as it stands.
		if (earlier == null || !BpmExecPo.EXEC_STATUS_REJECT.equals(earlier.getExecStatus())) {
			return earlier;
		}
		// Example: a1 → b1, where b1 has reject status and leads back to a2 on node A. For a2 the
		// source is b1, and walking back from b1 reaches a1 on node A. The answer is then
		// prev(a1), the record before the first pass. If the walk runs out, the result is null.
		while (earlier != null && !exec.getNodeId().equals(earlier.getNodeId())) {
			earlier = source(earlier, proc);
		}
		// Recursing lets a chain of several rejects unwind, each one back to the pass before it.
		return prev(earlier, proc);
	}

	/**
	 * 记录的第一条来源序列指向的记录；proc 为 true 时取来源中的任务节点记录。
	 */
	private BpmExecPo source(BpmExecPo exec, boolean proc) {
		if (exec == null) {
			return null;
		}
		// Only the first link counts, so for a record with several incoming links the answer
		// depends on the DAO's order.
		List<BpmExecSeqPo> seqs = bpmExecSeqQueryDao.findByTargetExecId(exec.getId());
		if (seqs.isEmpty()) {
			return null;
		}
		// With proc set, the task-node source is used, which steps over gateway and auto-node
		// records in one move.
		String id = proc ? seqs.get(0).getSrcProcExecId() : seqs.get(0).getSrcExecId();
		return StringUtil.isEmpty(id) ? null : get(id);
	}

	private BpmExecPo getWithStatus(String execId, Short status) {
		BpmExecPo exec = get(execId);
		// A null status accepts any status. A mismatch yields null, which prev then turns into a
		// null result.
		return exec != null && (status == null || status.equals(exec.getExecStatus())) ? exec : null;
	}

	@Override
	public BpmExecPo getPrevExec(String execId, Short status) {
		return prev(getWithStatus(execId, status), false);
	}

	@Override
	public BpmExecPo getPrevProcExec(String execId, Short status) {
		return prev(getWithStatus(execId, status), true);
	}

	@Override
	public BpmExecPo getPrevExec(String instId, String nodeId, Short status) {
		// Starts from the node's record that the DAO returns first, the newest one.
		return prev(getFirstByInstNodeStatus(instId, nodeId, status), false);
	}

	@Override
	public BpmExecPo getPrevProcExec(String instId, String nodeId, Short status) {
		return prev(getFirstByInstNodeStatus(instId, nodeId, status), true);
	}

	/**
	 * 执行序列以该记录为来源的记录。
	 */
	@Override
	public List<BpmExecPo> findByPId(String id) {
		return bpmExecQueryDao.findBySrcExecId(id);
	}

	@Override
	public BpmExecPo getByProcInstIdNotZero(String id) {
		BpmExecPo exec = get(id);
		// A procInstId of "0" counts as no instance; both methods read the same record, one
		// returning it, the other only a flag.
		return exec != null && !"0".equals(exec.getProcInstId()) ? exec : null;
	}

	@Override
	public boolean hasByProcInstIdZero(String id) {
		BpmExecPo exec = get(id);
		return exec != null && "0".equals(exec.getProcInstId());
	}
}
