/*
 * Creates local process instance records and starts the engine instances behind them. It also
 * registers itself as an Activiti listener that keeps those records in step with engine start and
 * completion events. Shared state is the action command bound per instance ID through
 * BpmnContextUtil. createProcInst must bind that command before the engine starts, because the
 * start event handler reads it to write back the engine instance ID. Suspend and recover change
 * the engine first, then the task rows' suspension state, then the local status.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.cmd.ProcInstCmd;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.delegate.event.ActivitiEntityEvent;
import org.activiti.engine.delegate.event.ActivitiEvent;
import org.activiti.engine.delegate.event.ActivitiEventListener;
import org.activiti.engine.delegate.event.ActivitiEventType;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.SuspensionState;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 流程实例服务实现。
 * <pre>
 * 启动：生成流程实例记录，把启动命令（传递变量 processInstance 为该记录）按实例ID绑定到当前线程，
 * 再以引擎变量 instanceId_、processDefId_、subject_、curUser 启动引擎实例；第一个任务在启动中创建。
 * 命令的绑定到事务结束时解除。
 * 引擎实例开始时（含调用子流程产生的子实例）把引擎实例ID回写到记录上；实例结束时记录置为结束，
 * 子实例结束时若父实例没有绑定命令，则为父实例绑定命令（带上子实例刚办理的任务 bpmTask_）。
 * </pre>
 */
@Service
@Transactional
public class BpmProcInstServiceImpl implements BpmProcInstService, ActivitiEventListener {

	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmInst bpmInstDomain;
	@Resource
	private BpmDefineService bpmDefineService;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private RuntimeService runtimeService;
	@Resource
	private BpmTaskDao bpmTaskDao;

	@PostConstruct
	public void addEngineListener() {
		// Only these two event types reach onEvent, which is why onEvent treats every non-start
		// event as a completion.
		runtimeService.addEventListener(this, ActivitiEventType.PROCESS_STARTED, ActivitiEventType.PROCESS_COMPLETED);
	}

	@Override
	public IBpmProcInst startProcInst(ProcInstCmd procInstCmd) {
		// Callers must pass an IbpsProcInstCmd; any other command type fails with
		// ClassCastException.
		IbpsProcInstCmd cmd = (IbpsProcInstCmd) procInstCmd;
		// The definition must exist; a null result fails in createProcInst.
		BpmDefinePo define = (BpmDefinePo) bpmDefineService.getBpmDefinitionByDefId(cmd.getProcDefId());
		// "0" marks a top-level instance that has no parent.
		BpmInstPo inst = createProcInst(cmd, define, "0");
		// The copy keeps the command's own map unchanged; command variables with the same names as
		// the four engine variables below are overwritten.
		Map<String, Object> variables = new HashMap<String, Object>(cmd.getVariables());
		variables.put("instanceId_", inst.getId());
		variables.put("processDefId_", define.getDefId());
		variables.put("subject_", inst.getSubject());
		variables.put("curUser", cmd.getCurUser());
		// The engine fires PROCESS_STARTED inside this call, and onEvent then finds the command
		// bound in createProcInst and stores the engine instance ID on inst.
		runtimeService.startProcessInstanceById(define.getBpmnDefId(), inst.getBizKey(), variables);
		return inst;
	}

	/**
	 * 生成流程实例记录（运行中），并把命令绑定到该实例。
	 *
	 * @param parentInstId 父实例ID，顶层实例为 "0"
	 */
	@SuppressWarnings("unchecked")
	public BpmInstPo createProcInst(IbpsProcInstCmd cmd, BpmDefinePo define, String parentInstId) {
		BpmInstPo inst = new BpmInstPo();
		inst.setId(UniqueIdUtil.getId());
		inst.setProcDefId(define.getDefId());
		inst.setProcDefKey(define.getDefKey());
		inst.setProcDefName(define.getName());
		inst.setBpmnDefId(define.getBpmnDefId());
		inst.setBizKey(cmd.getBusinessKey());
		inst.setParentInstId(parentInstId);
		inst.setStatus(ProcInstStatus.STATUS_RUNNING.getKey());
		inst.setIsFormal("Y");
		inst.setIsForbidden(0);
		inst.setCreateBy(cmd.getCurUser());
		inst.setCreateTime(new Date());
		// The subject is computed last, since the repository receives the partly filled record
		// together with the command and definition.
		inst.setSubject(bpmInstRepository.getSubject(bpmDefineReader.getBpmProcDefine(define.getDefId()), cmd, inst));
		bpmInstRepository.newInstance(inst).create();

		// The instance ID is set before binding; the completion callback and lookups by instance
		// ID both use it.
		cmd.setInstId(inst.getId());
		// onEvent reads this entry to write the engine instance ID back onto the same object.
		cmd.addTransitVars("processInstance", inst);
		bindActionCmd(cmd);
		return inst;
	}

	/** 把命令绑定到当前线程，事务结束时解除。 */
	private static void bindActionCmd(final ActionCmd cmd) {
		BpmnContextUtil.setActionCmd(cmd);
		// Spring's registerSynchronization throws IllegalStateException when no transaction
		// synchronization is active, so this must run inside a transaction.
		TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
			@Override
			public void afterCompletion(int status) {
				// afterCompletion runs after both commit and rollback, so the binding for this
				// instance ID is cleared either way.
				BpmnContextUtil.clearTaskByInstId(cmd.getInstId());
			}
		});
	}

	@Override
	public void onEvent(ActivitiEvent event) {
		// Both registered event types carry the process execution entity, so these casts hold.
		ExecutionEntity execution = (ExecutionEntity) ((ActivitiEntityEvent) event).getEntity();
		// Instances started outside startProcInst may lack instanceId_; then no command is looked
		// up.
		String instId = (String) execution.getVariable("instanceId_");
		ActionCmd cmd = instId == null ? null : BpmnContextUtil.getActionCmd(instId);
		if (ActivitiEventType.PROCESS_STARTED.equals(event.getType())) {
			// 回写引擎实例ID（引擎外启动的实例没有绑定命令）
			if (cmd != null && cmd.getTransitVars("processInstance") instanceof BpmInstPo) {
				BpmInstPo inst = (BpmInstPo) cmd.getTransitVars("processInstance");
				inst.setBpmnInstId(execution.getId());
				// The object updated here is the one startProcInst returns, so the caller also
				// sees the engine ID.
				bpmInstRepository.newInstance(inst).update();
			}
			return;
		}
		// The status is set to ended by engine instance ID even when no command is bound.
		bpmInstDomain.updateStatusByBpmnInstanceId(execution.getId(), ProcInstStatus.STATUS_END.getKey());
		String parentInstId = (String) execution.getVariable("parentInstanceId_");
		// This applies only when the finishing instance had a command, was started by a call from
		// a super execution, and its parent has no command yet. For example, completing a child's
		// last task returns control to the parent, which then finds a command on this thread.
		if (cmd != null && execution.getSuperExecutionId() != null && BpmnContextUtil.getActionCmd(parentInstId) == null) {
			IbpsProcInstCmd parentCmd = new IbpsProcInstCmd();
			parentCmd.setInstId(parentInstId);
			parentCmd.setCurUser(cmd.getCurUser());
			// The parent's record is read fresh from the repository, not taken from the child's
			// command.
			parentCmd.addTransitVars("processInstance", bpmInstRepository.get(parentInstId));
			// The child's just-finished task is handed to the parent under bpmTask_.
			parentCmd.addTransitVars("bpmTask_", cmd.getTransitVars("bpmTask_"));
			bindActionCmd(parentCmd);
		}
	}

	@Override
	public boolean isFailOnException() {
		// With true, an exception thrown in onEvent propagates and fails the engine operation,
		// which rolls back the surrounding transaction.
		return true;
	}

	@Override
	public boolean isSuspendByInst(String instId) {
		// instId must name an existing record, or this line fails with a NullPointerException.
		return ProcInstStatus.STATUS_SUSPEND.getKey().equals(bpmInstRepository.get(instId).getStatus());
	}

	@Override
	public IBpmProcInst getProcInst(String instId) {
		return bpmInstRepository.get(instId);
	}

	@Override
	public IBpmProcInst getProcInstByBpmnInst(String bpmnInstId) {
		return bpmInstRepository.getByInstId(bpmnInstId);
	}

	@Override
	public void suspendProcInst(String bpmnInstId) {
		runtimeService.suspendProcessInstanceById(bpmnInstId);
		// The task rows are matched by engine instance ID and get the engine's own suspended state
		// code.
		bpmTaskDao.updateSuspendState(bpmnInstId, SuspensionState.SUSPENDED.getStateCode());
		// Records the current user as the one who changed the status.
		bpmInstDomain.updateStatusByBpmnInstanceId(bpmnInstId, ProcInstStatus.STATUS_SUSPEND.getKey(), ContextUtil.getCurrentUserId(), null);
	}

	@Override
	public void recoverProcInst(String bpmnInstId) {
		runtimeService.activateProcessInstanceById(bpmnInstId);
		bpmTaskDao.updateSuspendState(bpmnInstId, SuspensionState.ACTIVE.getStateCode());
		// Reverses suspendProcInst in the same order: engine first, then task rows, then the local
		// status.
		bpmInstDomain.updateStatusByBpmnInstanceId(bpmnInstId, ProcInstStatus.STATUS_RUNNING.getKey(), ContextUtil.getCurrentUserId(), null);
	}
}
