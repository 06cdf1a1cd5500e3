/*
 * Handles task actions for the workflow engine. finishTask checks one task: the instance must not
 * be suspended, and the task must not be locked unless the caller is a super user. It flags
 * non-candidate handling as interposition, puts the command and task into context, and publishes a
 * PREV event. It then runs the handler configured for the action name, publishes a POST event and
 * clears the instance's task context. finishTasks walks a comma-separated id list, fills the
 * shared command with form data for each task, calls finishTask, then updates usage counts and any
 * reject adjustment. endProcByTaskId removes an instance tree's executions, assignments, sign
 * records and tasks, and marks the instance ended.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.AopType;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.event.DoNextEvent;
import com.lc.ibps.bpmn.api.event.DoNextModel;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.api.plugin.factory.BpmPluginSessionFactory;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.api.plugin.task.TaskActionHandlerConfig;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.api.service.BpmFormService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.ActExecution;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.service.BpmCommonStatmentService;
import com.lc.ibps.bpmn.utils.BpmExecUtil;
import com.lc.ibps.bpmn.utils.BpmPermissionUtil;
import com.lc.ibps.bpmn.utils.BpmUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.ApplicationEvent;
import org.springframework.transaction.annotation.Transactional;

/**
 * 任务办理服务实现类
 *
 */
@Transactional
public class BpmTaskActionServiceImpl implements BpmTaskActionService {

	@Resource
	private BpmTaskRepository bpmTaskRepository; // 任务持久化接口
	@Resource
	private NatTaskService natTaskService; // 任务对外接口
	@Resource
	private BpmPluginSessionFactory bpmPluginSessionFactory; // 插件session工厂
	@Resource
	private TaskActionHandlerConfig taskActionHandlerConfig; // 任务动作处理配置
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository; // 任务分配持久化接口
	/**
	 * Domain objects such as this one are used by setting data on them or passing ids, then
	 * calling actions like create, delByInst or delByRelateTaskId.
	 */
	@Resource
	private BpmTaskAssign bpmTaskAssignDomain; // 任务分配实体对象接口
	@Resource
	private BpmTask bpmTaskDomain; // 任务实体对象接口
	@Resource
	private BpmTaskService bpmTaskService; // 任务接口服务

	@Resource
	private BpmApproveRepository bpmApproveRepository; // 审批记录持久化接口
	@Resource
	private BpmApprove bpmApproveDomain; // 审批记录实体对象接口
	@Resource
	private ActExecution actExecutionDomain; // 执行实例实体对象接口
	@Resource
	private BpmTaskSign bpmTaskSignDomain; // 会签任务实体对象接口
	@Resource
	private BpmInst bpmInstDomain; // 流程实例实体对象接口
	@Resource
	private BpmInstRepository bpmInstRepository; // 流程实例持久化接口
	@Resource
	private BpmProcInstService bpmInstService; // 流程实例服务接口
	@Resource
	private IPartyUserService userService; // 用户接口
	@Resource
	private BpmCommonStatmentService bpmCommonStatmentService; // 公共语句执行
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmBoService bpmBoService;
	@Resource
	private BpmFormService bpmFormService;

	/**
	 * The command must be an IbpsTaskFinishCmd, or the cast fails; the result is whatever Boolean
	 * the configured handler returns.
	 */
	@Override
	public boolean finishTask(TaskFinishCmd cmd) {

		IbpsTaskFinishCmd ibpsCmd = (IbpsTaskFinishCmd) cmd;
		// 检查流程是否挂起
		if (this.bpmInstService.isSuspendByInst(ibpsCmd.getInstId())) {
			throw new BaseException("流程实例已挂起，请恢复流程实例再办理任务！");
		}

		// 判断任务是否已锁定，如果被锁定则不能审批
		if (!ibpsCmd.isSuperUser()) {
			String lockUserId = this.bpmTaskRepository.isLockByUserId(ibpsCmd.getTaskId(), ibpsCmd.getCurUser());
			// Any non-empty holder id returned for this task and user blocks handling with an
			// exception.
			if (StringUtil.isNotEmpty(lockUserId)) {
				// The default name keeps the message readable when the holder's user record cannot
				// be loaded.
				String lockUser = "未知";
				com.lc.ibps.api.base.model.User lockUserModel = DefaultPartyUserPo.fromJsonString2(this.userService.getByIdJson(lockUserId));
				if (!BeanUtils.isEmpty(lockUserModel)) {
					lockUser = lockUserModel.getFullname();
				}
				throw new BaseException("任务已被【" + lockUser + "】锁定！");
			}
		}

		// 非候选人办理时标记为干预
		if (!this.bpmTaskRepository.isCandidate(ibpsCmd.getTaskId(), ibpsCmd.getCurUser())) {
			// A non-candidate is not rejected here; handling continues and only the interpose flag
			// is set.
			ibpsCmd.setIsInterpose(true);
		}

		// 设置当前动作命令
		BpmnContextUtil.setActionCmd(ibpsCmd);

		// 当前任务放入传递变量 bpmTask_，办理处理器和流程跟进从中读取。
		IBpmTask bpmTaskModel = this.bpmTaskRepository.get(ibpsCmd.getTaskId());
		ibpsCmd.addTransitVars("bpmTask_", bpmTaskModel);

		BpmDelegateTask bpmDelegateTask = null;
		// 获取任务
		if (!StringValidator.isZeroEmpty(bpmTaskModel.getTaskId())) {
			bpmDelegateTask = natTaskService.getByTaskId(bpmTaskModel.getTaskId());
		}

		// 发布办理之前状态
		ApplicationEvent applicationEvent = buildDoNextEvent((IbpsTaskFinishCmd) cmd, AopType.PREV);
		// PREV and POST events wrap the same command object, so POST listeners see any changes the
		// handler made to it.
		AppUtil.publishEvent(applicationEvent);

		TaskActionPluginSession taskActionPluginSession = bpmPluginSessionFactory.buildTaskActionPluginSession(bpmDelegateTask, cmd);
		// Both the handler and its definition are looked up by the same action name.
		boolean result = (Boolean) this.taskActionHandlerConfig.getTaskActionHandler(cmd.getActionName()).execute(taskActionPluginSession, this.taskActionHandlerConfig.getTaskActionHandlerDef(cmd.getActionName()));

		// 发布完成后状态
		applicationEvent = buildDoNextEvent((IbpsTaskFinishCmd) cmd, AopType.POST);
		AppUtil.publishEvent(applicationEvent);

		// 清除任务
		BpmnContextUtil.clearTaskByInstId(cmd.getInstId());
		return result;
	}

	/**
	 * One command object is reused for every id; its task id, data, business key and instance id
	 * are overwritten on each pass.
	 */
	public void finishTasks(TaskFinishCmd cmd) {
		IbpsTaskFinishCmd ibpsCmd = (IbpsTaskFinishCmd) cmd;
		// 验证权限
		for (String taskId : StringUtil.split(ibpsCmd.getTaskIds(), ",")) {
			try {
				BpmPermissionUtil.validatePression(taskId, ibpsCmd.getActionName(), ibpsCmd.getCurUser());
			} catch (Exception e) {
				// Only the message is kept; the original exception type is not carried into the
				// BaseException.
				throw new BaseException(e.getMessage());
			}
			// 1.设置任务id
			ibpsCmd.setTaskId(taskId);
			// 2.设置数据
			BpmTaskPo bean = this.bpmTaskRepository.getTaskId(taskId);
			// The top instance supplies the business key and form options, while instModel, found
			// by the task's own instance id, supplies the business data.
			IBpmProcInst topInst = this.bpmInstService.getProcInstByBpmnInst(bean.getBpmnInstId());

			String instId = bean.getProcInstId();
			IBpmProcInst instModel = this.bpmInstService.getProcInst(instId);

			// 获取业务数据实例
			String busData = bpmBoService.getDataByInst(instModel).getData();
			// When the business data is empty, this pass sets neither data mode nor business data
			// on the command.
			if (StringUtil.isNotEmpty(busData)) {
				/* -------------设置dataMode 和data值----------- */
				BpmProcExtendDefine define = (BpmProcExtendDefine) this.bpmDefineReader.getBpmProcDefine(bean.getProcDefId()).getBpmProcExtendDefine();
				// Mapping by form type: INNER gives "table" if the BO saves to a table, else
				// "instance". URL_LOAD gives "pair" and FRAME gives "pk". Any other type keeps
				// "table".
				String dataMode = "table";
				FormCategory formType = define.getGlobalForm().getType();
				if (FormCategory.INNER.equals(formType)) {
					dataMode = define.getBoDefine().isSaveTable() ? "table" : "instance";
					// Form options are applied only for inner forms.
					this.bpmFormService.setFormOptions(ibpsCmd, bean.getProcDefId(), bean.getNodeId(), topInst);
				} else if (FormCategory.URL_LOAD.equals(formType)) {
					dataMode = "pair";
				} else if (FormCategory.FRAME.equals(formType)) {
					dataMode = "pk";
				}

				ibpsCmd.setDataMode(dataMode);
				ibpsCmd.setBusData(busData);
			}
			// 流程业务实例Key
			ibpsCmd.setBusinessKey(topInst.getBizKey());

			// 流程实例Id
			ibpsCmd.setInstId(bean.getProcInstId());
			// 3.审批任务
			boolean result = finishTask(ibpsCmd);

			if (!result) {
				throw new BaseException("任务办理失败！");
			}

			// 办理次数加一
			this.bpmCommonStatmentService.updataTimes(ibpsCmd.getActionName(), ibpsCmd.getCurUser(), ibpsCmd.getApprovalOpinion());
			// When the handler left a non-empty rejectAfterExecutionId, multi-instance executions are
			// adjusted from that execution.
			Object rejectExecId = ibpsCmd.getTransitVars("rejectAfterExecutionId");
			if (rejectExecId != null && StringUtil.isNotEmpty(rejectExecId.toString())) {
				BpmExecUtil.multipleInstancesRejectAdjust(rejectExecId.toString());
			}
			// Runs after the reject id is read, so that value is available above and the next task
			// starts with cleaned variables.
			ibpsCmd.cleanVariables();
		}
	}

	/**
	 * 创建事件。
	 *
	 * @param cmd 任务办理命令
	 * @param aopType 办理前后类型
	 * @return 事件
	 */
	private static ApplicationEvent buildDoNextEvent(IbpsTaskFinishCmd cmd, AopType aopType) {
		DoNextModel doNextModel = new DoNextModel(cmd, aopType);
		return new DoNextEvent(doNextModel);
	}

	/**
	 * The converted model is cast to BpmTaskPo before it is set on the domain object, so
	 * convertTask must return that type.
	 */
	public void create(BpmDelegateTask bpmDelegateTask) {

		// 转换成任务实体对象
		IBpmTask bpmTaskModel = BpmUtil.convertTask(bpmDelegateTask);

		// 设置实体数据
		this.bpmTaskDomain.setData((BpmTaskPo) bpmTaskModel);
		// 创建任务
		this.bpmTaskDomain.create();
	}

	/**
	 * Deletes tasks whose relate task id matches the given execution id.
	 */
	public void remove(String collaborParentExeId) {
		// 删除关联任务
		this.bpmTaskDomain.delByRelateTaskId(collaborParentExeId);
	}

	public void delegate(String taskId, String ownerId, String delegateUserId, String creator, String msg) throws Exception {

	}

	public void delegateMore(String taskId, List<Map> delegateUser, String creator, String msg, Map statmentMap) throws Exception {
	}

	/**
	 * Removes executions for every instance under the top instance, plus this instance's own
	 * execution. Assignments, sign records and tasks are removed next. Then the instance and its
	 * waiting approvals are marked manually ended, with creator as operator and auditor.
	 */
	public void endProcByTaskId(String taskId, String endType, String creator, String opinion) throws Exception {
		// 获取当前流程实例的Id
		IBpmTask task = bpmTaskRepository.get(taskId);
		String procInstId = task.getProcInstId();

		// 获取起始流程实例
		String topInstId = this.bpmApproveRepository.getTopInstId(procInstId);

		// 获取解决流程的所有实例逐个删除
		List<String> instIds = this.bpmApproveRepository.getListByInstId(topInstId);
		this.actExecutionDomain.delByInstList(instIds);
		// This instance's own execution is deleted separately, in addition to the list.
		this.actExecutionDomain.delete(procInstId);
		this.bpmTaskAssignDomain.delByInst(instIds);
		this.bpmTaskSignDomain.delByInst(instIds);
		this.bpmTaskDomain.delByInst(instIds);

		// 更新流程实例状态
		this.bpmInstDomain.updateStatusByBpmnInstanceId(task.getBpmnInstId(), ProcInstStatus.STATUS_MANUAL_END.getKey(), creator, opinion);

		// Only waiting approvals of this instance are marked manually ended, not those of the
		// other instances in the tree.
		bpmApproveDomain.updStatusByWait(procInstId, null, NodeStatus.MANUAL_END.getKey(), creator);

		IBpmProcInst topIbpmInst = this.bpmInstRepository.get(topInstId);
		List<String> userList = new ArrayList<String>();
		if (topInstId != null) {
			userList.add(topIbpmInst.getCreateBy());
		}

	}
}
