/*
 * Records which executors may handle a task, with one row per task, executor and executor type.
 * Candidates come either as identities, whose type is resolved per entry, or as plain ids treated
 * as employees. Both paths check for an existing row first, so repeating a call adds nothing new.
 * Rows are also deleted by task or by a list of process instances.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Scope("prototype")
public class BpmTaskAssign extends AbstractDomain<String, BpmTaskAssignPo> {

	@Resource
	private BpmTaskAssignDao bpmTaskAssignDao;
	@Resource
	private BpmTaskAssignQueryDao bpmTaskAssignQueryDao;
	@Resource
	private BpmTaskQueryDao bpmTaskQueryDao;

	@Override
	protected void init() {
		// The DAO is taken from the application context and registered as the base DAO for the
		// inherited operations.
		bpmTaskAssignDao = AppUtil.getBean(BpmTaskAssignDao.class);
		this.setDao(this.bpmTaskAssignDao);
	}

	/**
	 * 添加候选执行人。
	 * 
	 * <pre>
	 * 1. 获取任务的执行人。
	 * 2. 将候选人添加到任务执行者表中。
	 * 3. 已存在的无需在添加。
	 * </pre>
	 * 
	 * @param task
	 * @param candidateList
	 */
	public void addCandidate(IBpmTask task, List<BpmIdentity> candidateList) {
		// An empty task or candidate list returns without writing anything.
		if (BeanUtils.isEmpty(task) || BeanUtils.isEmpty(candidateList)) {
			return;
		}
		String taskId = task.getId();
		String procInstId = task.getProcInstId();
		for (BpmIdentity candidate : candidateList) {
			String type;
			// Party identities are stored under their group type and others under their own type;
			// e.g. a party candidate with group type G is both looked up and saved as type G.
			if ("party".equals(candidate.getType())) {
				type = candidate.getGroupType();
			} else {
				type = candidate.getType();
			}
			BpmTaskAssignPo po = bpmTaskAssignQueryDao.getByTaskExeType(taskId, candidate.getId(), type);
			if (BeanUtils.isNotEmpty(po))
				continue;
			BpmTaskAssignPo bpmTaskAssign = new BpmTaskAssignPo();
			bpmTaskAssign.setTaskId(taskId);
			bpmTaskAssign.setProcInstId(procInstId);
			bpmTaskAssign.setType(type);
			bpmTaskAssign.setExecutor(candidate.getId());
			bpmTaskAssignDao.create(bpmTaskAssign);
		}
	}

	public void addAssign(IBpmTask task, String[] assignIds) {
		if (BeanUtils.isEmpty(task) || BeanUtils.isEmpty(assignIds)) {
			return;
		}
		String taskId = task.getId();
		String procInstId = task.getProcInstId();
		// Every id here is stored with the fixed type "employee", so an executor already present
		// under another type still gets a new row.
		String type = "employee";
		for (String exeId : assignIds) {
			BpmTaskAssignPo po = bpmTaskAssignQueryDao.getByTaskExeType(taskId, exeId, type);
			if (BeanUtils.isNotEmpty(po))
				continue;
			BpmTaskAssignPo bpmTaskAssign = new BpmTaskAssignPo();
			bpmTaskAssign.setTaskId(taskId);
			bpmTaskAssign.setProcInstId(procInstId);
			bpmTaskAssign.setType(type);
			bpmTaskAssign.setExecutor(exeId);
			bpmTaskAssignDao.create(bpmTaskAssign);
		}
	}

	/**
	 * 根据任务ID删除候选人信息
	 * 
	 * @param taskId
	 */
	public void delByTask(String taskId) {
		bpmTaskAssignDao.delByTask(taskId);
	}

	/**
	 * 根据流程实例ID列表删除候选人信息
	 * 
	 * @param instIds
	 */
	public void delByInst(List<String> instIds) {
		bpmTaskAssignDao.delByInst(instIds);
	}

	/**
	 * 通过任务ID将候选人添加到候选人表中。
	 * 
	 * <pre>
	 *  1.根据任务ID查询IBPM任务实例 
	 *  2.获取任务的流程实例ID等属性
	 *  3.循环候选人集合。
	 *  	3.1根据任务ID和type和executor查询候选人。
	 *  	3.2如果存在则跳过
	 *  	3.3如果不存在任务候选人则创建候选人并保存
	 * </pre>
	 * 
	 * @param taskId
	 * @param candidateList
	 */
	public void addCandidate(String taskId, List<BpmIdentity> candidateList) {
		// Loads the task by id and reuses the identity overload, including its empty checks and
		// duplicate skipping.
		IBpmTask task = bpmTaskQueryDao.get(taskId);
		addCandidate(task, candidateList);
	}

}
