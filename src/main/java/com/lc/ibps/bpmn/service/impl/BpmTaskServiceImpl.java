/*
 * Serves task lookups and task changes for the process engine by passing work to the task,
 * assignment and execution repositories and to the task and assignment domain objects. Many
 * methods first reject an empty task or user ID with a RuntimeException, then read stored rows and
 * adapt them. toTaskList widens task rows to IBpmTask. getTaskAssginer turns assignment rows into
 * identities, and getUserByTask hands those identities to the identity extractor. Writes such as
 * locking, assigning and adding candidates build or load a domain object and let it carry out the
 * change, while convertTask builds an unsaved task row from an engine delegate task and its
 * process definition.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.constant.TaskType;
import com.lc.ibps.bpmn.api.identity.BpmIdentityConverter;
import com.lc.ibps.bpmn.api.identity.BpmIdentityExtractService;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmExecSeqRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;

/**
 * 任务数据对象服务类
 * 
 */
@Transactional
public class BpmTaskServiceImpl implements BpmTaskService {

	/**
	 * Holds the assignment rows for each task; canAccessTask and getTaskAssginer read them to find
	 * candidate executors.
	 */
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	@Resource
	private BpmTaskRepository bpmTaskRepository;

	@Resource
	private BpmIdentityExtractService bpmIdentityExtractService;
	@Resource
	private BpmIdentityConverter bpmIdentityConverter;
	/**
	 * Used by addAssginer to store new candidates for a task.
	 */
	@Resource
	private BpmTaskAssign bpmTaskAssignDomain;
	@Resource
	private NatTaskService natTaskService;
	/**
	 * Together with the sequence repository, lets recover walk from a task's execution to the
	 * executions that followed it.
	 */
	@Resource
	private BpmExecRepository bpmExecRepository;
	@Resource
	private BpmExecSeqRepository bpmExecSeqRepository;

	/**
	 * Rejects an empty ID before querying, then returns the repository row directly as an
	 * IBpmTask.
	 */
	public IBpmTask getByTaskId(String taskId) {
		if (StringUtil.isEmpty(taskId)) {
			throw new RuntimeException("任务ID为空！");
		}
		return bpmTaskRepository.get(taskId);
	}

	@Override
	public List<Map<String, String>> getUserByTask(String taskId) {
		if (StringUtil.isEmpty(taskId)) {
			throw new RuntimeException("任务ID为空！");
		}
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		if (StringUtil.isEmpty(taskId)) {
			return result;
		}
		IBpmTask task = bpmTaskRepository.get(taskId);
		// An unknown task yields an empty list rather than an error.
		if (task == null) {
			return result;
		}
		// An owner takes precedence over candidates. If ownerId is neither empty nor zero under
		// isZeroEmpty, only that one employee entry is returned. Otherwise the candidate
		// identities are expanded into users by the extract service.
		if (!StringValidator.isZeroEmpty(task.getOwnerId())) {
			Map<String, String> owner = new HashMap<String, String>();
			owner.put("id", task.getOwnerId());
			owner.put("type", "employee");
			result.add(owner);
		} else {
			List<BpmIdentity> identites = getTaskAssginer(task.getId());
			result = bpmIdentityExtractService.extractUser(identites);
		}
		return result;
	}

	@Override
	public List<IBpmTask> getTaskByInstUser(String instId, String userId) {
		if (StringUtil.isEmpty(instId)) {
			throw new RuntimeException("流程实例ID为空！");
		}
		if (StringUtil.isEmpty(userId)) {
			throw new RuntimeException("用户ID为空！");
		}
		List<BpmTaskPo> tasks = bpmTaskRepository.findByInstUser(instId, userId);

		return toTaskList(tasks);
	}

	@Override
	public List<IBpmTask> getAllTask(QueryFilter filter) {
		List<BpmTaskPo> tasks = bpmTaskRepository.query(filter);
		return toTaskList(tasks);
	}

	/**
	 * Copies each row into a new list typed as IBpmTask; the row objects are added as they are,
	 * with no field conversion.
	 */
	private static List<IBpmTask> toTaskList(List<BpmTaskPo> tasks) {
		// 数据类型转换
		List<IBpmTask> tasksList = new ArrayList<IBpmTask>();
		for (BpmTaskPo task : tasks) {
			tasksList.add(task);
		}
		return tasksList;
	}

	@Override
	public boolean canAccessTask(String taskId, String userId, List<String> userIdentIds) {
		if (StringUtil.isEmpty(taskId)) {
			throw new RuntimeException("任务ID为空！");
		}
		if (StringUtil.isEmpty(userId)) {
			throw new RuntimeException("用户ID为空！");
		}
		BpmTaskPo task = bpmTaskRepository.get(taskId);
		String owner = task.getOwnerId();
		// Access is granted to the owner, to a candidate row of type employee whose executor is
		// the user, or when any non-employee candidate ID appears in userIdentIds. Example: with
		// candidates [employee u2, org o1], userId u1 and userIdentIds [o1], the org row returns
		// true.
		if (userId.equals(owner)) {
			return true;
		}
		List<BpmTaskAssignPo> assigners = bpmTaskAssignRepository.getByTask(taskId);
		for (BpmTaskAssignPo po : assigners) {
			String executor = po.getExecutor();
			if ("employee".equals(po.getType())) {
				if (userId.equals(executor)) {
					return true;
				}
			} else {
				if (userIdentIds.contains(executor)) {
					return true;
				}
				continue;
			}
		}
		return false;
	}

	@Override
	public void lockTask(String taskId, String userId) {
		if (StringUtil.isEmpty(taskId)) {
			throw new RuntimeException("任务ID为空！");
		}
		if (StringUtil.isEmpty(userId)) {
			throw new RuntimeException("用户ID为空！");
		}
		// No stored row is loaded; the domain object is given only the task ID and the lock user.
		BpmTaskPo po = new BpmTaskPo();
		po.setId(taskId);
		po.setLockUser(userId);
		BpmTask bpmTaskDomain = bpmTaskRepository.newInstance(po);
		bpmTaskDomain.lock();
	}

	@Override
	public void unlockTask(String taskId) {
		if (StringUtil.isEmpty(taskId)) {
			throw new RuntimeException("任务ID为空！");
		}
		BpmTaskPo po = new BpmTaskPo();
		po.setId(taskId);
		// As with lockTask, the domain object receives a bare row holding only the ID.
		BpmTask bpmTaskDomain = bpmTaskRepository.newInstance(po);
		bpmTaskDomain.unlock();
	}

	@Override
	public void recover(String instId, String taskId, String opinion) {
		BpmExecPo execution = bpmExecRepository.getByTaskId(taskId);
		List<BpmExecSeqPo> seqList = bpmExecSeqRepository.findBySrcExecId(execution.getId());
		if (BeanUtils.isEmpty(seqList)) {
			throw new BaseException("无后续任务，无法撤回。");
		}
		for (BpmExecSeqPo seqEntity : seqList) {
			BpmExecPo nextExecution = bpmExecRepository.get(seqEntity.getTargetExecId());
			if (!NodeType.SIGNTASK.getKey().equals(nextExecution.getNodeType()) && !NodeType.USERTASK.getKey().equals(nextExecution.getNodeType())) {
				throw new BaseException("下一个节点不是会签或普通节点，无法撤回。");
			}
			// A status other than init is reported with the same message as a missing task row,
			// since either way the next task was already handled.
			if (BpmExecPo.EXEC_STATUS_INIT == nextExecution.getExecStatus()) {
				BpmTaskPo bpmTaskPo = bpmTaskRepository.get(nextExecution.getTaskId());
				if (BeanUtils.isEmpty(bpmTaskPo)) {
					throw new BaseException("下一个节点任务已被处理，无法撤回。");
				}
				if (bpmTaskPo.getLockState() == BpmTaskPo.LOCK) {
					throw new BaseException("下一个节点任务已被锁定，无法撤回。");
				}
			} else {
				throw new BaseException("下一个节点任务已被处理，无法撤回。");
			}
		}
	}

	@Override
	public void assigTask(String taskId, String userId) {
		if (StringUtil.isEmpty(taskId)) {
			throw new RuntimeException("任务ID为空！");
		}
		if (StringUtil.isEmpty(userId)) {
			throw new RuntimeException("用户ID为空！");
		}
		// Unlike lockTask, this loads the full task before the domain object reassigns it.
		BpmTask bpmTaskDomain = bpmTaskRepository.load(taskId);
		bpmTaskDomain.assignTask(userId);
	}

	@Override
	public void addAssginUsers(String taskId, String[] userIds) {
		if (StringUtil.isEmpty(taskId)) {
			throw new RuntimeException("任务ID为空！");
		}
		if (BeanUtils.isEmpty(userIds)) {
			throw new RuntimeException("候选人ID列表为空！");
		}
		// User IDs are converted into identities and then take the same path as addAssginer,
		// including its empty-list check.
		List<BpmIdentity> identities = bpmIdentityConverter.convertByUserIdList(Arrays.asList(userIds));
		this.addAssginer(taskId, identities);
	}

	@Override
	public void addAssginer(String taskId, List<BpmIdentity> identityList) {
		if (StringUtil.isEmpty(taskId)) {
			throw new RuntimeException("任务ID为空！");
		}
		if (BeanUtils.isEmpty(identityList)) {
			throw new RuntimeException("候选人列表为空！");
		}

		bpmTaskAssignDomain.addCandidate(taskId, identityList);
	}

	@Override
	public List<BpmIdentity> getTaskAssginer(String taskId) {
		if (StringUtil.isEmpty(taskId)) {
			throw new RuntimeException("任务ID为空！");
		}
		List<BpmIdentity> identities = new ArrayList<BpmIdentity>();
		List<BpmTaskAssignPo> assigners = bpmTaskAssignRepository.getByTask(taskId);
		for (BpmTaskAssignPo assigner : assigners) {
			DefaultBpmIdentity identity = new DefaultBpmIdentity();
			// Rows of type employee become employee identities. Any other type becomes a party
			// identity whose group type keeps the row's type, e.g. a row of type org with executor
			// o1 yields party, group org, ID o1. In both cases the executor becomes the identity
			// ID.
			if ("employee".equals(assigner.getType())) {
				identity.setType("employee");
			} else {
				identity.setType("party");
				identity.setGroupType(assigner.getType());
			}
			identity.setId(assigner.getExecutor());
			identities.add(identity);
		}
		return identities;
	}

	@Override
	public IBpmTask convertTask(BpmDelegateTask delegateTask) {
		String taskId = delegateTask.getId();
		String subject = (String) delegateTask.getVariable("subject_");
		String instId = (String) delegateTask.getVariable("instanceId_");
		String bpmnDefId = delegateTask.getBpmnDefId();
		// Fetched from the application context on each call; the definition found by the BPMN
		// definition ID supplies the definition ID, key, name and type ID.
		BpmDefineService bpmDefineService = AppUtil.getBean(BpmDefineService.class);
		BpmDefinePo bpmDefine = (BpmDefinePo) bpmDefineService.getByBpmnDefId(bpmnDefId);
		BpmTaskPo task = new BpmTaskPo();
		// 根据任务ID生成ID
		task.setId(taskId);
		task.setSubject(subject);
		task.setTaskId(taskId);
		task.setDueTime(delegateTask.getDueDate());
		task.setSuspendState(delegateTask.getSuspensionState());
		task.setExecId(delegateTask.getExecutionId());
		task.setName(StringUtil.isNotEmpty(delegateTask.getName()) ? delegateTask.getName() : delegateTask.getTaskDefinitionKey());
		task.setNodeId(delegateTask.getTaskDefinitionKey());
		task.setProcInstId(instId);
		// 增加流程实例id
		task.setBpmnInstId(delegateTask.getProcessInstanceId());
		// 优先级别
		task.setPriority(delegateTask.getPriority());
		task.setProcDefId(bpmDefine.getDefId());
		task.setProcDefKey(bpmDefine.getDefKey());
		task.setProcDefName(bpmDefine.getName());
		// Every converted task starts with NORMAL status.
		task.setStatus(TaskType.NORMAL.name());
		task.setBpmnDefId(bpmnDefId);
		task.setTypeId(bpmDefine.getTypeId());
		return task;
	}

	@Override
	public void setTaskSkip(IBpmTask task, String skip) {
		BpmUtil.setTaskSkip(task, skip);
	}

	@Override
	public IBpmTask getTaskId(String taskId) {
		return bpmTaskRepository.getTaskId(taskId);
	}

	@Override
	public List<IBpmTask> queryByUser(String userId, Map<String, String> conditions, Page page) {
		List<BpmTaskPo> tasks = bpmTaskRepository.queryByUser(userId, conditions, page);
		return toTaskList(tasks);
	}

	@Override
	public Integer countByUser(String userId, Map<String, String> conditions, Page page) {
		// Counts the rows returned by the same paged query that queryByUser uses; an empty result
		// gives 0.
		List<BpmTaskPo> tasks = bpmTaskRepository.queryByUser(userId, conditions, page);
		return BeanUtils.isNotEmpty(tasks) ? tasks.size() : 0;
	}

	@Override
	public String queryByUser(String userId, Map<String, String> conditions, QueryFilter filter) {
		// Returns the string form of the repository result instead of the result object.
		return bpmTaskRepository.queryByUser(userId, conditions, filter).toString();
	}

}
