/*
 * Creates runtime tasks by inserting matching rows through DAOs: an engine task, its history row,
 * a local task and an assignment row. The first createTask copies an existing task into a new task
 * and execution for a given executor, then records a pending approval and passes the new task to
 * the exec domain. The second builds a fresh task on an existing execution for a process node and
 * assigns it to the instance creator. Both use addTaskAssign for the assignment row. Spring's
 * @Transactional on the class runs each public call in one transaction.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.TaskType;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionDao;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionQueryDao;
import com.lc.ibps.bpmn.persistence.dao.ActHiTaskInstDao;
import com.lc.ibps.bpmn.persistence.dao.ActHiTaskInstQueryDao;
import com.lc.ibps.bpmn.persistence.dao.ActTaskDao;
import com.lc.ibps.bpmn.persistence.dao.ActTaskQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;
import com.lc.ibps.bpmn.persistence.entity.ActHiTaskInstPo;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.service.ActTaskService;
import com.lc.ibps.bpmn.utils.BpmApprovalUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public class ActTaskServiceImpl implements ActTaskService {
	@Resource
	private ActTaskDao actTaskDao;
	@Resource
	private ActTaskQueryDao actTaskQueryDao;
	@Resource
	private ActExecutionDao actExecutionDao;
	@Resource
	private ActExecutionQueryDao actExecutionQueryDao;
	@Resource
	private ActHiTaskInstDao actHiTaskInstDao;
	@Resource
	private ActHiTaskInstQueryDao actHiTaskInstQueryDao;
	@Resource
	private BpmTaskDao bpmTaskDao;
	@Resource
	private BpmTaskAssignDao bpmTaskAssignDao;
	@Resource
	private BpmTaskQueryDao bpmTaskQueryDao;
	@Resource
	private BpmExec bpmExecDomain;
	@Resource
	private BpmApproveRepository bpmApproveRepository;

	@Override
	public ActTaskPo createTask(String taskId, String executor) {
		// The new task id is reused as the id of the history row and the local task, and the new
		// execution id is set on all of them, so one key links each record.
		String newTaskId = UniqueIdUtil.getId();
		String newExecutionId = UniqueIdUtil.getId();
		// Precondition: taskId must name an existing task; a null result would throw at
		// getExecutionId. The history row and the local task are later looked up by the same id.
		ActTaskPo task = actTaskQueryDao.get(taskId);
		ActExecutionPo execution = actExecutionQueryDao.get(task.getExecutionId());

		ActHiTaskInstPo hiTask = actHiTaskInstQueryDao.get(taskId);

		BpmTaskPo byRelateTask = bpmTaskQueryDao.getByRelateTask(taskId);

		//预处理数据
		ActTaskPo newTask = task.clone();
		// Fields not reset below keep whatever clone returns from the source task.
		newTask.setId(newTaskId);
		newTask.setExecutionId(newExecutionId);
		newTask.setAssignee(executor);
		newTask.setOwner(executor);

		ActExecutionPo newExecution = execution.clone();
		// Only the id changes on the cloned execution.
		newExecution.setId(newExecutionId);

		ActHiTaskInstPo newHiTask = hiTask.clone();
		newHiTask.setId(newTaskId);
		newHiTask.setExecutionId(newExecutionId);
		newHiTask.setAssignee(executor);
		newHiTask.setOwner(executor);

		BpmTaskPo newBpmTask = byRelateTask.clone();
		newBpmTask.setId(newTaskId);
		newBpmTask.setTaskId(newTaskId);
		newBpmTask.setExecId(newExecutionId);


		//创建加签任务
		actExecutionDao.create(newExecution);
		// The execution was inserted first, ahead of the task that carries its id.
		actTaskDao.create(newTask);
		actHiTaskInstDao.create(newHiTask);
		bpmTaskDao.create(newBpmTask);
		// The assignment row goes to the new executor, not to the source task's assignee.
		addTaskAssign(newBpmTask, executor);

		//创建本地任务关系表
		BpmApprovePo approve = BpmApprovalUtil.buildTaskBpmApproval(newTask, bpmApproveRepository.getByTaskId(taskId, null).getSupInstId(), newBpmTask.getProcInstId(), executor);
		// The source task's approval row, found by getByTaskId, must exist because its
		// getSupInstId result is read without a check.
		approve.setStatus(NodeStatus.PENDING.getKey());//现已加签任务
		// A per-call domain instance, so concurrent calls do not share its state.
		BpmApprove bpmApproveDomain = bpmApproveRepository.newInstance(approve);
		bpmApproveDomain.create();


		// Called only after every row for the new task exists. It receives the new local task and
		// the source task id.
		bpmExecDomain.pushAddSignTask(newBpmTask, taskId);

		// Returns the engine task, not the local BpmTaskPo.
		return newTask;
	}

	@Override
	public ActTaskPo createTask(String executionId, IBpmProcInst procInst, IBpmNodeDefine nodeDefine) {
		// The execution must exist. The process instance and definition ids are taken from it, not
		// from procInst.
		ActExecutionPo execution = this.actExecutionQueryDao.get(executionId);

		ActTaskPo task = new ActTaskPo();
		task.setId(UniqueIdUtil.getId());
		// A new row starts at revision 1.
		task.setRev(1);
		task.setExecutionId(execution.getId());
		task.setProcInstId(execution.getProcInstId());
		task.setProcDefId(execution.getProcDefId());
		task.setName(nodeDefine.getName());
		task.setTaskDefKey(nodeDefine.getNodeId());
		// Both owner and assignee are the process instance creator, and the owner is later passed
		// to addTaskAssign.
		task.setOwner(procInst.getCreateBy());
		task.setAssignee(procInst.getCreateBy());
		task.setPriority(50); // 先默认
		task.setCreateTime(new Date());
		task.setSuspensionState(1); // 未挂起
		actTaskDao.create(task);

		ActHiTaskInstPo hiTask = new ActHiTaskInstPo();
		// The history row copies the task's values, so its start time equals the task's create
		// time.
		hiTask.setId(task.getId());
		hiTask.setProcDefId(task.getProcDefId());
		hiTask.setTaskDefKey(task.getTaskDefKey());
		hiTask.setProcInstId(task.getProcInstId());
		hiTask.setExecutionId(task.getExecutionId());
		hiTask.setName(task.getName());
		// The parent task id is never set above, so the history row gets the task's unset value.
		hiTask.setParentTaskId(task.getParentTaskId());
		hiTask.setOwner(task.getOwner());
		hiTask.setAssignee(task.getAssignee());
		hiTask.setStartTime(task.getCreateTime());
		hiTask.setPriority(task.getPriority());
		actHiTaskInstDao.create(hiTask);

		// 创建本地任务
		BpmTaskPo bpmTask = new BpmTaskPo();
		bpmTask.setId(task.getId());
		bpmTask.setName(task.getName());
		bpmTask.setSubject(procInst.getSubject());
		bpmTask.setTaskId(task.getId());
		bpmTask.setExecId(task.getExecutionId());
		bpmTask.setNodeId(task.getTaskDefKey());
		// procInstId comes from procInst, while bpmnInstId below takes the engine process instance
		// id from the execution. Both ids are kept.
		bpmTask.setProcInstId(procInst.getId());
		bpmTask.setProcDefId(procInst.getProcDefId());
		bpmTask.setProcDefName(procInst.getProcDefName());
		// Status is stored as the enum name string, not a key.
		bpmTask.setStatus(TaskType.NORMAL.name());
		bpmTask.setPriority(50); // 默认优先级
		bpmTask.setCreateTime(task.getCreateTime());
		bpmTask.setSuspendState(BpmTaskPo.UNSUSPEND);
		bpmTask.setBpmnInstId(task.getProcInstId());
		bpmTask.setBpmnDefId(task.getProcDefId());
		bpmTaskDao.create(bpmTask);

		// 创建任务授权表
		addTaskAssign(bpmTask, task.getOwner());

		return task;
	}

	// 任务分配表
	private void addTaskAssign(BpmTaskPo task, String executor) {
		// Each call inserts one row with the fixed type "employee". Repeat calls for the same task
		// and executor add duplicate rows.
		BpmTaskAssignPo assign = new BpmTaskAssignPo();
		assign.setTaskId(task.getTaskId());
		assign.setProcInstId(task.getProcInstId());
		assign.setType("employee");
		assign.setExecutor(executor);
		bpmTaskAssignDao.create(assign);
	}
}
