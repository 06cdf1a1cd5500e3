/*
 * Finishes the bookkeeping for a completed workflow task when Spring publishes a
 * TaskCompleteEvent. onApplicationEvent reads the finish command stored for the process instance
 * and resolves the matching BpmTask row. It syncs that row's execution id with the engine task,
 * calls procNotify, queues an operation log, and then deletes the task's assignments and the task
 * itself. It then closes the pending approval record and any execution record for the task, and
 * logs the completion in the task change table. When the command carries the
 * isCancleNodeBehandTask flag, it also reshapes the engine execution tree and cancels the records
 * of the target node.
 */
package com.lc.ibps.bpmn.listener;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ThreadUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.TemplateType;
import com.lc.ibps.bpmn.api.constant.TemplateVar;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.context.ContextVariableUtil;
import com.lc.ibps.bpmn.api.event.TaskCompleteEvent;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.model.task.SkipRes;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.domain.ActExecution;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionDao;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.BpmExecUtil;
import com.lc.ibps.bpmn.utils.NotifyUtil;

import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：任务完成事件处理器。
 * <pre>
 *
 */
@Service
public class TaskCompleteEventListener implements ApplicationListener<TaskCompleteEvent>, Ordered {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Resource
    private ActExecution actExecutionDomain;
    @Resource
    private ActExecutionDao actExecutionDao;
    @Resource
    private ActExecutionQueryDao actExecutionQueryDao;
    @Resource
    private BpmTask bpmTaskDomain;
    @Resource
    private BpmExecRepository bpmExecRepository;
    @Resource
    private BpmExec bpmExecDomain;
    @Resource
    private BpmTaskRepository bpmTaskRepository;
    @Resource
    private NatTaskService natTaskService;
    @Resource
    private BpmApproveRepository bpmApproveRepository;
    @Resource
    private BpmTaskAssign bpmTaskAssignDomain;
    @Resource
    private NatProInstService natProInstService;
    @Resource
    private BpmInstRepository bpmInstRepository;
    @Resource
    private BpmOperNotifyRepository bpmOperNotifyRepository;
    @Resource
    private BpmTaskChangeRepository bpmTaskChangeRepository;

    @Override
    public int getOrder() {
        // Spring calls listeners of the same event in ascending order, so this value places this
        // listener ahead of those with a higher order value.
        return 1;
    }

    @Override
    public void onApplicationEvent(TaskCompleteEvent event) {
        BpmDelegateTask delegateTask = (BpmDelegateTask) event.getSource();
        // The instance id is the key under which BpmnContextUtil holds the current action command;
        // procNotify reads the command the same way.
        String instanceId = (String) delegateTask.getVariable("instanceId_");

        // 避免任务重复调用造成异常。
        TaskFinishCmd taskFinishCmd = (TaskFinishCmd) BpmnContextUtil.getActionCmd(instanceId);
        String taskId = taskFinishCmd.getTaskId();
        // The row is looked up by the command's task id; finding nothing means the task was
        // already completed and deleted, so the event is rejected with an exception instead of
        // being processed twice.
        final IBpmTask relationTask = bpmTaskRepository.getByRelateTask(taskId);
        if (BeanUtils.isEmpty(relationTask)) {
            throw new RuntimeException("任务已被处理！");
        }
        // 同步任务的执行ID。
        BpmTask bpmTaskDomain = this.bpmTaskDomain;
        BpmDelegateTask natTask = natTaskService.getByTaskId(relationTask.getTaskId());
        if (BeanUtils.isNotEmpty(natTask)) {
            // Only a non-empty engine execution id that differs from the stored one triggers the
            // rewrite; for example, stored id A and engine id B save B onto the task row.
            if (StringUtil.isNotEmpty(natTask.getExecutionId()) && !natTask.getExecutionId().equals(relationTask.getExecId())) {
                relationTask.setExecId(natTask.getExecutionId());
                // The local bpmTaskDomain becomes a new instance, so the delete further down runs
                // on it; the injected field is left as it is.
                bpmTaskDomain = bpmTaskRepository.newInstance((BpmTaskPo) relationTask);
                bpmTaskDomain.update();
            }
        }
        ActionCmd actionCmd=BpmnContextUtil.getActionCmd(instanceId);
        // A non-empty skipType_ marks an automatic skip; it later switches the approval status to
        // SKIP and replaces the opinion text.
        final String skipType=(String)actionCmd.getTransitVars().get("skipType_");
        // 设置当前处理人。
        delegateTask.setVariable("curUser", actionCmd.getCurUser());
        // 设置前一个处理人
        delegateTask.setVariable("prevUser", actionCmd.getCurUser());

        // procNotify looks up the related task again by the same id and returns early if it is
        // gone, so it has to run before the task is deleted below.
        procNotify(delegateTask);

        // 增加操作记录
        BpmOperLogPo po = BpmOperLogBuilder.build(relationTask, taskFinishCmd);
        // The log entry is built from the task and command now, while the task still exists, and
        // is handed to ThreadUtil wrapped in a BpmOperLogThread.
        ThreadUtil.execute(3, new BpmOperLogThread(po));

        // 先删除任务分配记录
        bpmTaskAssignDomain.delByTask(taskId);
        // 删除任务
        bpmTaskDomain.delete(taskId);

        // 更新审批节点状态
        boolean skipFlag = BeanUtils.isNotEmpty(skipType);
        // Only an approval row still in PENDING status is fetched; if there is none, the whole
        // update block is skipped.
        BpmApprovePo approvePo = bpmApproveRepository.getByTaskId(taskFinishCmd.getTaskId(), NodeStatus.PENDING.getKey());
        if (approvePo != null) {
            String curUser = taskFinishCmd.getCurUser();
            approvePo.setStatus(skipFlag ? NodeStatus.SKIP.getKey() : taskFinishCmd.getActionName());
            approvePo.setCompleteTime(new Date());
            // The duration is completion time minus creation time in milliseconds; for example,
            // created at 10:00:00.000 and completed at 10:00:05.250 gives 5250.
            approvePo.setDurMs(approvePo.getCompleteTime().getTime() - approvePo.getCreateTime().getTime());

            // 因执行人为空跳过时，清空审批人。
            if (skipFlag && SkipRes.SKIP_EMPTY_USER.equals(skipType)) {
                approvePo.setAuditor("");
                approvePo.setAuditorName("");
            } else {
                // Without a current user the auditor is recorded as "-1"; the auditor name is left
                // unchanged in this branch.
                approvePo.setAuditor(curUser == null ? "-1" : curUser);
            }
            String opinion = taskFinishCmd.getApprovalOpinion();
            // For a skip, each known skip type gets a fixed opinion in place of the submitted one;
            // an unrecognised skip type keeps the submitted opinion.
            if (skipFlag) {
                if (SkipRes.SKIP_FIRST.equals(skipType)) {
                    opinion = "跳过第一个任务节点";
                } else if (SkipRes.SKIP_EMPTY_USER.equals(skipType)) {
                    opinion = "执行人为空";
                } else if (SkipRes.SKIP_SAME_USER.equals(skipType)) {
                    opinion = "和上一个节点执行人相同跳过!";
                }
            }
            if (taskFinishCmd.isInterpose()) {
                // The interpose flag is only ever set to 1 here; a finish without interposition
                // leaves the stored value as it was.
                approvePo.setInterpose(Short.valueOf("1"));
            }
            approvePo.setOpinion(opinion);
            BpmApprove bpmApproveDomain = bpmApproveRepository.newInstance(approvePo);
            bpmApproveDomain.update();
        }

        // 设置多实例退出的变量。
        BpmExecPo existBpmExec = bpmExecRepository.getByTaskId(relationTask.getId());
        // The execution record is found by the BpmTask row id, not the engine task id, and its id
        // is published as parentExecId_ on the delegate's execution.
        if (!BeanUtils.isEmpty(existBpmExec)) {
            String parentExecId = existBpmExec.getId();
            ContextVariableUtil.INSTANCE.setVariable(delegateTask.getExecutionId(), "parentExecId_", parentExecId);

            if (actionCmd instanceof TaskFinishCmd) {
                TaskFinishCmd finishCmd = (TaskFinishCmd)actionCmd;
                // Only an APPROVE finish command marks the execution record complete; other action
                // types leave it open.
                if (ActionType.APPROVE.equals(finishCmd.getActionType())) {
                    Object tokenVal = ContextVariableUtil.INSTANCE.getVariable(delegateTask.getExecutionId(), "token_");
                    String token = tokenVal == null ? null : tokenVal.toString();

                    // The token is read from the context variables first and, if it is absent
                    // there, from the engine task's own token_ variable.
                    if(token==null){
                        BpmDelegateTask task=natTaskService.getByTaskId(relationTask.getTaskId());
                        Object taskToken = task.getVariable("token_");
                        if (taskToken != null) {
                            token = taskToken.toString();
                        }
                    }

                    if (!BeanUtils.isEmpty(existBpmExec)) {
                        existBpmExec.setEndTime(new Date());
                        existBpmExec.setExerId(finishCmd.getCurUser());
                        existBpmExec.setExecStatus(BpmExecPo.EXEC_STATUS_COMPLETE);
                        if (finishCmd.isInterpose()) {
                            // Unlike the approval record, the execution record always gets
                            // interpose set explicitly to 1 or 0.
                            existBpmExec.setInterpose((short) 1);
                        } else {
                            existBpmExec.setInterpose((short) 0);
                        }
                        BpmExec bpmExecDomain = bpmExecRepository.newInstance(existBpmExec);
                        bpmExecDomain.update();
                    }
                }
            }
        }

        // 将任务完成信息记录到代理表中
        BpmTaskChange bpmTaskChange = bpmTaskChangeRepository.newInstance();
        // The completion is recorded against the delegate task with the command's current user.
        bpmTaskChange.complete(delegateTask, actionCmd.getCurUser());
        // 删除ACT_EXECUTION的任务执行和流程节点的关系
        if (actionCmd != null) {
            String instId = ((String) delegateTask.getVariable("instanceId_"));
            String procDefId = ((String) delegateTask.getVariable("processDefId_"));
            String nodeId = delegateTask.getTaskDefinitionKey();
            String startNodeId = "";
            // The first completed BpmExec for this instance and node supplies startNodeId from its
            // target node; if none is found, startNodeId stays empty.
            BpmExecPo startExec = bpmExecRepository.getFirstByInstNodeStatus(instId, nodeId, BpmExecPo.EXEC_STATUS_COMPLETE);
            if (startExec != null)
                startNodeId = startExec.getTargetNode();
            Object cancelCurrentNodeValue = actionCmd.getTransitVars("isCancleNodeBehandTask");
            boolean handModeNormalRejectStart = false;
            Object handModeNormalRejectStartValue = actionCmd.getTransitVars("handModeNormalRejectStart");
            // Boolean.valueOf yields true only for the text "true" in any letter case; a missing
            // value gives false.
            handModeNormalRejectStart = handModeNormalRejectStartValue == null ? false : Boolean.valueOf(handModeNormalRejectStartValue.toString());
            // Everything below runs only when the isCancleNodeBehandTask transit variable is
            // present.
            if (BeanUtils.isNotEmpty(cancelCurrentNodeValue)) {
                String nodeExecutionId = delegateTask.getExecutionId();
                String preNodeExecutionIds = "";
                ActExecutionPo nodeExecution = actExecutionQueryDao.get(nodeExecutionId);
                String processInstanceId = delegateTask.getProcessInstanceId();
                Object valObj = natProInstService.getVariable(nodeExecutionId, "token_");
                String token = valObj != null ? valObj.toString() : null;
                boolean enableGateway = false;

                // token是多实例
                if (token != null && !StringUtil.isEmpty(token)) {
                    // A non-empty token marks a multi-instance child, so its parent and
                    // grandparent executions are collected; for example, E3 under E2 under E1
                    // yields preNodeExecutionIds "E3,E2,E1".
                    enableGateway = true;
                    ActExecutionPo parent1Execution = actExecutionQueryDao.get(nodeExecution.getParentId());
                    String parentExecutionIds = nodeExecutionId + "," + parent1Execution.getId();

                    boolean flag = BpmExecUtil.hasMultiGatewayByBetweenNode(startExec, procDefId, startNodeId, nodeId);
                    // When there is a multi-instance gateway between the start node and this node,
                    // the gateway path is turned off and the parent execution id is passed on as
                    // rejectAfterExecutionId.
                    if (flag) {
                        enableGateway = false;
                        taskFinishCmd.addTransitVars("rejectAfterExecutionId", parent1Execution.getId());
                    }

                    ActExecutionPo parent2Execution = actExecutionQueryDao.get(parent1Execution.getParentId());
                    preNodeExecutionIds = parentExecutionIds + "," + parent2Execution.getId();
                } else {
                    // 普通实例：将执行实例的父ID设为流程实例ID
                    nodeExecution.setParentId(processInstanceId);
                    // The plain execution is moved directly under the process instance and
                    // persisted before the And/Or gateway check.
                    actExecutionDao.update(nodeExecution);
                    // 当前节点为并/或
                    if (BpmExecUtil.hasAndOrGateway(instId, startNodeId, nodeId)) {
                        taskFinishCmd.addTransitVars("rejectAfterExecutionId", nodeExecution.getId());
                    }
                }

                // String.valueOf turns a missing targetNodeId into the text "null", which is then
                // used as the node id.
                String targetNodeId = String.valueOf(actionCmd.getTransitVars("targetNodeId"));

                // The gateway path is taken for a multi-instance node with no multi-instance
                // gateway and without handModeNormalRejectStart; it only removes the target node's
                // BpmExec records, while the other path deletes executions and tasks and cancels
                // the execution record.
                if (enableGateway && !handModeNormalRejectStart) {
                    bpmExecDomain.removeBpmExec(instId, targetNodeId);
                } else {
                    if (preNodeExecutionIds.equals("")) {
                        // A plain execution has no collected ids, so only its own execution id is
                        // passed to the delete.
                        preNodeExecutionIds = nodeExecutionId;
                    }
                    actExecutionDomain.delByInstIdExecNodeId(instId, targetNodeId, preNodeExecutionIds);
                    // 删除取消节点的任务
                    bpmTaskDomain.delByInstIdExecNodeId(instId, targetNodeId);
                    // 取消节点将BpmExec中相应的数据记录取消结束标记。
                    BpmExecPo exec = bpmExecRepository.getByTaskId(delegateTask.getId());
                    // The record fetched by the delegate task id is closed as cancelled rather
                    // than complete, stamped with the finishing user.
                    exec.setEndTime(new Date());

                    exec.setExerId(taskFinishCmd.getCurUser());
                    exec.setExecStatus(BpmExecPo.EXEC_STATUS_CANCEL);
                    if (taskFinishCmd.isInterpose()) {
                        exec.setInterpose((short) 1);
                    } else {
                        exec.setInterpose((short) 0);
                    }
                    BpmExec bpmExecDomain = bpmExecRepository.newInstance(exec);
                    bpmExecDomain.update();
                }
                // 删除发起节点的IsCancleCurrentNode标志。
                actionCmd.getTransitVars().remove("isCancleNodeBehandTask");
            }
        }
    }

    /**
     * 流程通知处理
     *
     * @param delegateTask
     */
    public void procNotify(BpmDelegateTask delegateTask) {
        // Reads the same action command as onApplicationEvent; unlike it, this method returns
        // quietly instead of throwing when the related task is missing.
        String instId = String.valueOf(delegateTask.getVariable("instanceId_"));
        TaskFinishCmd taskFinishCmd = (TaskFinishCmd) BpmnContextUtil.getActionCmd(instId);
        String taskId = taskFinishCmd.getTaskId();

        final IBpmTask relationTask = bpmTaskRepository.getByRelateTask(taskId);
        if (BeanUtils.isEmpty(relationTask)) {
            return;
        }
        Map<String, Object> variables = delegateTask.getVariables();
        BpmInstPo bpmInstPo = bpmInstRepository.get(instId);
        if (BeanUtils.isEmpty(bpmInstPo)) {
            // When the live lookup finds nothing, the history record with the same id is used
            // instead.
            bpmInstPo = bpmInstRepository.getHistoryById(instId);
        }
        // The node name is added under the NODE_NAME template key before the notification is built
        // from these variables.
        variables.put(TemplateVar.NODE_NAME.getKey(), relationTask.getName());
        BpmOperNotifyPo notifyPo = NotifyUtil.buildNotifyPo(bpmInstPo, relationTask.getNodeId(), variables, taskFinishCmd, TemplateType.TASK_COMPLETE);
        NotifyUtil.procNotify(taskFinishCmd, variables, bpmInstPo, notifyPo);

        // The notification is saved with saveCascade only after NotifyUtil has processed it.
        bpmOperNotifyRepository.newInstance(notifyPo).saveCascade();
    }


}
