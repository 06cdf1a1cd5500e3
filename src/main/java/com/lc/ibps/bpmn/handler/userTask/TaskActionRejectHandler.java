/*
 * Prepares a reject of a user task before the engine completes it. It works out which node the
 * task goes back to, writes that node and a token into the finish command, and may restore the
 * identities that handled that node before. It then marks the current execution record as rejected
 * and passes the stack change to the exec service. With no destination given, findPrevProcExec
 * walks back past gateway records and records of the current node; with a destination given, only
 * a completed record of that node is accepted. After the action, the flow is triggered from the
 * same finish command.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.context.ContextVariableUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.api.service.BpmExecService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类TaskActionRejectHandler.java的实现描述：驳回处理器
 */
public class TaskActionRejectHandler extends AbstractTaskActionHandler {

    protected static Logger logger  =  LoggerFactory.getLogger(TaskActionRejectHandler.class);

    @Resource
    private BpmExecRepository bpmExecRepository;
    @Resource
    private NatProInstService natProInstService;
    @Resource
    private BpmExecService bpmExecService;

    @Override
    public void preActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine define) {
        IbpsTaskFinishCmd taskFinishCmd = (IbpsTaskFinishCmd)pluginSession.getTaskFinishCmd();
		String instId = taskFinishCmd.getInstId();

		String destination = taskFinishCmd.getDestination();//目标节点ID
		String destinationToken = "";

		String backHandMode = "";
		// The mode comes from the command's transit variables; if it is missing or empty it falls
		// back to "direct". Only "direct" and "normal" are compared below.
		backHandMode = (String)taskFinishCmd.getTransitVars("backHandMode");
		if (StringUtil.isEmpty(backHandMode)) {
			backHandMode = "direct";
		}

		// The "bpmTask_" transit variable must hold the current task, since its exec id and node
		// id drive every lookup below.
		IBpmTask bpmTask = (IBpmTask)taskFinishCmd.getTransitVars("bpmTask_");
		String execId = bpmTask.getExecId();
		String token = null;

		//取得当前执行的token值
		Object tokenObj = this.natProInstService.getVariable(execId, "token_");
		// If the execution has no "token_" variable, token stays null, and that null becomes the
		// destination token in both branches.
		if (tokenObj != null) {
			token = tokenObj.toString();
		}

		//判断当前任务节点的执行数据是否存在。
		BpmExecPo exec = this.bpmExecRepository.getFirstByInstNodeStatus(instId, bpmTask.getNodeId(), BpmExecPo.EXEC_STATUS_INIT);
		// A record in INIT status must still exist for the current node; otherwise the task counts
		// as already handled and the reject stops with an exception.
		if (exec == null) {
			throw new RuntimeException("任务已处理，不允许驳回!");
		}

		BpmExecPo po;
		//首先处理特定节点驳回
		if (StringUtil.isEmpty(destination)) { //默认驳回到上一个执行节点
			String nodeId = bpmTask.getNodeId();

            po = findPrevProcExec(instId, nodeId, BpmExecPo.EXEC_STATUS_INIT);
            if (BeanUtils.isNotEmpty(po)) {
                destination = po.getNodeId();
                destinationToken = token;
            }

		} else { //指定驳回到某个节点，只能驳回到已执行过的节点
			// A chosen destination is accepted only if it has a COMPLETE record, so a node that
			// never ran leaves po null.
			po = this.bpmExecRepository.getFirstByInstNodeStatus(instId, destination, BpmExecPo.EXEC_STATUS_COMPLETE); //取已执行节点的执行信息

			if (BeanUtils.isNotEmpty(po)) {
				destination = po.getNodeId();
				destinationToken = token;
			}
		}
		// This one check covers both branches: no previous record and no completed record for the
		// chosen node both end here.
		if (po == null) {
			throw new RuntimeException("第一个节点无法再继续驳回!");
		}

        taskFinishCmd.setDestination(destination);
		taskFinishCmd.setDestinationToken(destinationToken);

		// Identities are restored only when the target record is neither interposed nor multi-task
		// and the mode is not "normal". The HashSet drops duplicate ids but does not keep their
		// order.
		if(po.getInterpose() == (short)0 && po.getIsMulitiTask() == (short)0 && !"normal".equals(backHandMode)) { //如果不是会签节点与转办节点，默认恢复原来的处理身份
			List identityIds = bpmExecRepository.findBpmIdentityById(po.getId());
			Set sets = new HashSet(identityIds);
			List identityIdList = new ArrayList(sets);
			taskFinishCmd.addBpmIdentity(po.getNodeId(), identityIdList);
		}

        // Reads the current node's record again, this time passing null as the status filter.
        BpmExecPo tmpBpmExec = this.bpmExecRepository.getFirstByInstNodeStatus(instId, bpmTask.getNodeId(), null);

		TaskFinishCmd actionCmd = (TaskFinishCmd)BpmnContextUtil.getActionCmd(instId);
		tmpBpmExec.setEndTime(new Date());
		// The executor comes from the action command held in the context for this instance, not
		// from taskFinishCmd.
		tmpBpmExec.setExerId(actionCmd.getCurUser());
		tmpBpmExec.setExecStatus(BpmExecPo.EXEC_STATUS_REJECT);
		// 判断是否是被插队任务
		if(actionCmd.isInterpose() ){
			tmpBpmExec.setInterpose((short)1);
		}else{
			tmpBpmExec.setInterpose((short)0);
        }
        BpmExec bpmExecDomain = this.bpmExecRepository.newInstance(tmpBpmExec);
        // The rejected record is written before pop is called with both tokens, the mode and the
        // user.
        bpmExecDomain.update();
        this.bpmExecService.pop(instId, bpmTask.getNodeId(), token, backHandMode, destination, destinationToken, taskFinishCmd.getCurUser());

		if ("direct".equals(backHandMode)) {
			BpmDelegateTask delegateTask = pluginSession.getBpmDelegateTask();
			// In direct mode the rejecting node's id is stored as "targetNodeId_" on the delegate
			// task's execution.
			ContextVariableUtil.INSTANCE.setVariable(delegateTask.getExecutionId(), "targetNodeId_", bpmTask.getNodeId());
		}
    }


    /**驳回时查找上一个执行节点,如果是网关则继续查找*/
    private BpmExecPo findPrevProcExec(String instId, String nodeId, Short execStatus) {
        // The first lookup uses the instance, the node and the given status. Each later lookup
        // starts from the id of the record just found. The result is null when the walk runs out
        // of records.
        BpmExecPo po = this.bpmExecRepository.getPrevProcExec(instId, nodeId,
                execStatus);
        // While the lookup lands on a gateway or on the current node, the search moves back from
        // that record, which must be COMPLETE.
        while (BeanUtils.isNotEmpty(po) && (NodeType.EXCLUSIVEGATEWAY.getKey().equals(po.getNodeType())
                || NodeType.PARALLELGATEWAY.getKey().equals(po.getNodeType())
                || NodeType.INCLUSIVEGATEWAY.getKey().equals(po.getNodeType())
                || nodeId.equals(po.getNodeId()))) {
            execStatus = BpmExecPo.EXEC_STATUS_COMPLETE;
            po = this.bpmExecRepository.getPrevProcExec(po.getId(), execStatus);
        }
        return po;
    }

    @Override
    public void afterActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine define, String comment) {
        // Triggers the flow with the finish command that preActionHandler rewrote.
        BpmUtil.trigerFlow((IbpsTaskFinishCmd) pluginSession.getTaskFinishCmd());
    }

    @Override public boolean isNeedCompleteTask() {
        // Returning true asks for the task to be completed as part of the reject.
        return true;
    }

    public ActionType getActionType() {
        return ActionType.REJECT;
    }

}
