/*
 * Domain object for local tasks that mirror engine tasks. assignUser stores a converted engine
 * task with its candidates when the engine creates one. lock, unlock and assignTask write the row
 * and then the held data, so data must be loaded first. The delete methods remove candidate rows
 * before task rows. addSignTask adds signers to a running multi-instance node by editing engine
 * variables (nrOfInstances, nrOfActiveInstances, loopCounter and the signer list) through
 * RuntimeService, with newSigners choosing who is new.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.entity.ResultMessage;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.activiti.parse.BpmProcessValidator;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.service.ActTaskService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 流程任务领域对象：产生任务并分配候选人，锁定、指派、删除任务，会签加签。
 */
@Service
@Scope("prototype")
public class BpmTask extends AbstractDomain<String, BpmTaskPo> {

	@Resource
	private BpmTaskDao bpmTaskDao;
	@Resource
	private BpmTaskQueryDao bpmTaskQueryDao;
	@Resource
	private BpmTaskAssignDao bpmTaskAssignDao;
	/**
	 * Candidates are added through this domain object, while the deletions below use the assign
	 * DAO directly.
	 */
	@Resource
	private BpmTaskAssign bpmTaskAssignDomain;
	/**
	 * Creates or inserts the vote records for added signers.
	 */
	@Resource
	private BpmTaskSign bpmTaskSignDomain;
	@Resource
	private ActExecutionQueryDao actExecutionQueryDao;
	@Resource
	private ActTaskService actTaskService;
	@Resource
	private NatTaskService natTaskService;
	@Resource
	private IPartyUserService partyUserService;
	/**
	 * Reads and writes execution variables for the add-sign steps.
	 */
	@Resource
	private RuntimeService runtimeService;

	@Override
	protected void init() {
		setDao(bpmTaskDao);
	}

	/**
	 * 引擎产生任务时：写入本地任务（与引擎任务同 id），把执行人写为候选人，并登记为本次操作产生的任务。
	 * 没有执行人（节点允许为空）时，由产生任务的用户 creator 处理，同直接产生的任务由实例创建人处理。
	 */
	public void assignUser(BpmDelegateTask delegateTask, List<BpmIdentity> identities, String creator) {
		// The task service is fetched from the application context on each call. Its result is
		// cast to BpmTaskPo, so convertTask must return that type.
		BpmTaskPo task = (BpmTaskPo) AppUtil.getBean(BpmTaskService.class).convertTask(delegateTask);
		// The create time is the time of this call.
		task.setCreateTime(new Date());
		setData(task);
		// create persists whatever data is held, so setData must come first.
		create();
		// Example: no identities and creator u1 gives a single employee identity u1. With no
		// creator either, the empty list is passed on unchanged.
		if (BeanUtils.isEmpty(identities) && StringUtil.isNotEmpty(creator)) {
			identities = Collections.singletonList(employee(creator));
		}
		bpmTaskAssignDomain.addCandidate(task, identities);
		// Registers the task with the current engine context, so the surrounding operation can
		// find the tasks it produced.
		BpmnContextUtil.addTask(task);
	}

	/** 由数据中的锁定人锁定任务。 */
	public void lock() {
		// Uses the lock user already held in the data. The row is written before the data changes.
		bpmTaskDao.lock(getId(), getData().getLockUser(), BpmTaskPo.LOCK);
		getData().setLockState(BpmTaskPo.LOCK);
	}

	public void unlock() {
		// Clears the lock user in the row and in the held data.
		bpmTaskDao.lock(getId(), null, BpmTaskPo.UNLOCK);
		getData().setLockUser(null);
		getData().setLockState(BpmTaskPo.UNLOCK);
	}

	/** 把任务指派给用户（所属人）。 */
	public void assignTask(String userId) {
		// The row is written first and then the held data, as in lock.
		bpmTaskDao.updOwnerById(getId(), userId);
		getData().setOwnerId(userId);
	}

	public void delByInst(List<String> instIds) {
		bpmTaskDao.delByInst(instIds);
	}

	/** 删除引擎任务对应的本地任务及其候选人。 */
	public void delByRelateTaskId(String relateTaskId) {
		// Looks the local task up by its engine task id; nothing happens when no local task
		// exists.
		BpmTaskPo task = bpmTaskQueryDao.getByRelateTask(relateTaskId);
		if (task != null) {
			// Candidate rows are deleted before the task row itself.
			bpmTaskAssignDao.delByTask(task.getId());
			bpmTaskDao.delete(task.getId());
		}
	}

	/** 驳回时取消目标节点之后的任务：删除流程实例中不在节点 nodeId 上的任务及其候选人。 */
	public void delByInstIdExecNodeId(String instId, String nodeId) {
		// nodeId must not be null. Example: with nodeId B, tasks on B stay while tasks on A and C
		// are deleted along with their candidates.
		for (BpmTaskPo task : bpmTaskQueryDao.findByInstId(instId)) {
			if (!nodeId.equals(task.getNodeId())) {
				bpmTaskAssignDao.delByTask(task.getId());
				bpmTaskDao.delete(task.getId());
			}
		}
	}

	@Deprecated
	public ResultMessage addSignTask(String instId, String nodeId, String[] userIds, String[] orgIds, String msg) {
		// Delegates with belowMulti false, so added serial signers go to the end of the list.
		return addSignTask(instId, false, nodeId, userIds, orgIds, msg);
	}

	/**
	 * 会签节点运行中加签：用户 userIds 与组织 orgIds 的成员中尚不在会签人员中的人加入本轮会签，会签的实例数随之增加。
	 * <pre>
	 * 并行会签：按节点的一个待办任务为每人复制出引擎执行、任务、历史任务和本地任务，带候选人、待审批记录和执行记录
	 *   （ActTaskService.createTask）和投票记录，实例序号 loopCounter 接着已有的编号。
	 * 串行会签：把人加入会签人员变量，由引擎依次产生任务；belowMulti 为真时排在当前会签人之后，否则排在最后，投票记录随之插入。
	 * </pre>
	 * 成功时消息为 msg（为空时为“加签成功”）。
	 */
	@SuppressWarnings("unchecked")
	public ResultMessage addSignTask(String instId, Boolean belowMulti, String nodeId, String[] userIds, String[] orgIds, String msg) {
		// Only the first task on the node is used: it is the template that parallel copies are
		// made from, and it supplies the execution id.
		List<BpmTaskPo> tasks = bpmTaskQueryDao.findByInstAndNode(instId, nodeId);
		if (BeanUtils.isEmpty(tasks)) {
			return new ResultMessage(ResultMessage.FAIL, "节点没有待办任务，不能加签！");
		}
		BpmTaskPo source = tasks.get(0);
		BpmDelegateTask natTask = natTaskService.getByTaskId(source.getTaskId());
		// A task the engine no longer returns is treated as not multi-instance.
		MultiInstanceType type = natTask == null ? MultiInstanceType.NO : natTask.multiInstanceType();
		if (MultiInstanceType.NO.equals(type)) {
			return new ResultMessage(ResultMessage.FAIL, "节点不是会签节点，不能加签！");
		}
		String execId = source.getExecId();
		// Parallel instances each run in a child execution, so the counters are read from and
		// written to its parent. A serial node keeps them on its own execution.
		String scopeId = MultiInstanceType.PARALLEL.equals(type) ? actExecutionQueryDao.get(execId).getParentId() : execId;
		// The signer list variable is named SIGN_USERS followed by the node id. A parallel node
		// may lack it, in which case only the engine counters change.
		List<BpmIdentity> signers = (List<BpmIdentity>) runtimeService.getVariable(execId, BpmProcessValidator.SIGN_USERS + nodeId);
		if (signers == null && MultiInstanceType.SEQUENTIAL.equals(type)) {
			return new ResultMessage(ResultMessage.FAIL, "节点没有会签人员变量，不能加签！");
		}
		// Example: userIds [u1, u2], one org with members u2 and u3, and signers [u1] give [u2,
		// u3].
		List<String> users = newSigners(userIds, orgIds, signers);
		if (users.isEmpty()) {
			return new ResultMessage(ResultMessage.FAIL, "没有需要加签的人员！");
		}

		// Unboxed directly, so nrOfInstances must exist on the scope execution.
		int instances = (Integer) runtimeService.getVariableLocal(scopeId, "nrOfInstances");
		List<BpmIdentity> newSigners = new ArrayList<BpmIdentity>();
		if (MultiInstanceType.PARALLEL.equals(type)) {
			// New loopCounter values continue from the current instance count. With 2 instances,
			// two added users get 2 and 3.
			int index = instances;
			for (String user : users) {
				ActTaskPo task = actTaskService.createTask(source.getTaskId(), user);
				// Reads the local task of the new engine task back and gives it a vote record at
				// this index within the scope execution.
				bpmTaskSignDomain.createSignData(bpmTaskQueryDao.get(task.getId()), employee(user), index, scopeId, runtimeService.getVariables(execId));
				// Set after the copy, so each new execution carries its own position.
				runtimeService.setVariableLocal(task.getExecutionId(), "loopCounter", index++);
			}
			// The active count rises by the number of copies, because the copies are all open at
			// once.
			int active = (Integer) runtimeService.getVariableLocal(scopeId, "nrOfActiveInstances");
			runtimeService.setVariableLocal(scopeId, "nrOfActiveInstances", active + users.size());
		}
		for (String user : users) {
			newSigners.add(employee(user));
		}
		if (signers != null) {
			// Copied so the list read from the engine is not changed in place; setVariable below
			// stores the new list.
			signers = new ArrayList<BpmIdentity>(signers);
			boolean below = MultiInstanceType.SEQUENTIAL.equals(type) && Boolean.TRUE.equals(belowMulti);
			// Example: serial, current loopCounter 1, signers [a, b, c]. With below, the new
			// signers are inserted at 2, giving [a, b, new, c]; otherwise they go at 3, after c.
			// Parallel always appends.
			int index = below ? (Integer) runtimeService.getVariableLocal(execId, "loopCounter") + 1 : signers.size();
			signers.addAll(index, newSigners);
			if (MultiInstanceType.SEQUENTIAL.equals(type)) {
				// Only serial needs vote records inserted at a position; the parallel records were
				// created per task above.
				bpmTaskSignDomain.insertSignData(source, newSigners, index, execId, runtimeService.getVariables(execId));
			}
			runtimeService.setVariable(execId, BpmProcessValidator.SIGN_USERS + nodeId, signers);
		}
		// The total is raised last. Example: 3 instances plus 2 added users gives 5.
		runtimeService.setVariableLocal(scopeId, "nrOfInstances", instances + users.size());
		return new ResultMessage(ResultMessage.SUCCESS, StringUtil.isNotBlank(msg) ? msg : "加签成功");
	}

	/** 用户与组织成员中不在会签人员里的人（去重，保持顺序）。 */
	private List<String> newSigners(String[] userIds, String[] orgIds, List<BpmIdentity> signers) {
		// Insertion order keeps the given users first, then org members in their order, and drops
		// duplicates.
		Set<String> users = new LinkedHashSet<String>();
		if (userIds != null) {
			Collections.addAll(users, userIds);
		}
		if (orgIds != null) {
			for (String orgId : orgIds) {
				// The members of each org come from the party service as a JSON array string.
				for (DefaultPartyUserPo user : DefaultPartyUserPo.fromJsonArrayString2(partyUserService.findByPartyJson(orgId))) {
					users.add(user.getUserId());
				}
			}
		}
		if (signers != null) {
			for (BpmIdentity signer : signers) {
				users.remove(signer.getId());
			}
		}
		// null and empty ids from either input are removed last.
		users.remove(null);
		users.remove("");
		return new ArrayList<String>(users);
	}

	/**
	 * Builds an identity with only the id and the type employee set; it is used for candidates,
	 * votes and the signer list.
	 */
	private static BpmIdentity employee(String userId) {
		DefaultBpmIdentity identity = new DefaultBpmIdentity();
		identity.setId(userId);
		identity.setType("employee");
		return identity;
	}
}
