/*
 * Prepares a reject that sends a user task straight back to the instance's initial execution
 * record. It checks that the current node still has an INIT record and loads the start record
 * through getInit. It sets that record's node as the finish command's destination and may restore
 * the identities recorded for it. It then closes the current record as REJECT and calls
 * popToStart. Unlike the plain reject handler it sets no destination token, and its after-action
 * step does nothing.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.context.ContextVariableUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.api.service.BpmExecService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

/**
 * 类TaskActionRejectToStartHandler.java的实现描述：驳回到发起人处理器
 */
public class TaskActionRejectToStartHandler extends AbstractTaskActionHandler {
    @Resource
    private IBpmDefineReader bpmDefineReader;
    @Resource
    private BpmProcInstService bpmInstService;
    @Resource
    private BpmExecRepository bpmExecRepository;
    @Resource
    private BpmExecService bpmExecService;
    @Resource
    private NatProInstService natProInstService;

    @Override
    public void preActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine define) {

        IbpsTaskFinishCmd taskFinishCmd = (IbpsTaskFinishCmd)pluginSession.getTaskFinishCmd();
		String instId = taskFinishCmd.getInstId();
		//取得驳回方式并指定默认值
		String backHandMode = "";
		// The mode defaults to "direct" when the transit variable is missing or empty.
		backHandMode = (String)taskFinishCmd.getTransitVars("backHandMode");
		if (StringUtil.isEmpty(backHandMode)) {
			backHandMode = "direct";
		}

		IBpmTask bpmTask = (IBpmTask) taskFinishCmd.getTransitVars("bpmTask_");
		BpmExecPo exec = this.bpmExecRepository.getFirstByInstNodeStatus(instId, bpmTask.getNodeId(), BpmExecPo.EXEC_STATUS_INIT);
		// With no INIT record for the current node, the task counts as already handled and the
		// reject is refused.
		if (exec == null) {
			throw new RuntimeException("任务已处理，不允许驳回!");
		}
		//取得该实例发起者的执行节点。
		BpmExecPo po = this.bpmExecRepository.getInit(instId);
		// The record returned by getInit gives the node to return to; with no record there is
		// nothing to reject to, so an exception is thrown.
		if (BeanUtils.isEmpty(po)) {
			throw new RuntimeException("无执行信息，无法驳回到发起人!");
		}

		// Identities are restored only when the start record is neither interposed nor multi-task
		// and the mode is not "normal". Duplicates are removed through a HashSet, which does not
		// keep their order.
		if(po.getInterpose() == (short)0 && po.getIsMulitiTask() == (short)0 && !"normal".equals(backHandMode)) { //如果不是会签节点与转办节点，默认恢复原来的处理身份
			List identityIds = bpmExecRepository.findBpmIdentityById(po.getId());
			Set sets = new HashSet(identityIds);
			List identityIdList = new ArrayList(sets);
			taskFinishCmd.addBpmIdentity(po.getNodeId(), identityIdList);
		}

		//驳回到发起节点
		taskFinishCmd.setDestination(po.getNodeId());
		// Uses the same INIT filter as the guard above to load the current record, which is then
		// closed as REJECT.
		BpmExecPo tmpBpmExec = this.bpmExecRepository.getFirstByInstNodeStatus(instId, bpmTask.getNodeId(), BpmExecPo.EXEC_STATUS_INIT);

		TaskFinishCmd actionCmd = (TaskFinishCmd)BpmnContextUtil.getActionCmd(instId);
		tmpBpmExec.setEndTime(new Date());
		// The end time is now, and the executor and interpose flag come from the action command
		// held in the context for this instance.
		tmpBpmExec.setExerId(actionCmd.getCurUser());
		tmpBpmExec.setExecStatus(BpmExecPo.EXEC_STATUS_REJECT);
		// 判断是否是被插队任务
		if(actionCmd.isInterpose() ){
			tmpBpmExec.setInterpose((short)1);
		}else{
			tmpBpmExec.setInterpose((short)0);
		}
		BpmExec bpmExecDomain = this.bpmExecRepository.newInstance(tmpBpmExec);
		bpmExecDomain.update();
		// popToStart gets the instance, the current node, the mode and the user, but no tokens.
		this.bpmExecService.popToStart(instId, bpmTask.getNodeId(), backHandMode, taskFinishCmd.getCurUser());

		if ("direct".equals(backHandMode)) {
			BpmDelegateTask delegateTask = pluginSession.getBpmDelegateTask();
			// In direct mode the rejecting node's id is stored as "targetNodeId_" on the
			// execution, so a later step can come back to it.
			ContextVariableUtil.INSTANCE.setVariable(delegateTask.getExecutionId(), "targetNodeId_", bpmTask.getNodeId());
		}
    }

    /**
     * Nothing runs after the action; unlike the plain reject handler, this one does not trigger
     * the flow itself.
     */
    @Override
    public void afterActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine define, String comment ) {
    }

    @Override public boolean isNeedCompleteTask() {
        // Returning true asks for the task to be completed as part of the reject.
        return true;
    }

    public ActionType getActionType() {
        return ActionType.REJECT_TO_START;
    }

}
