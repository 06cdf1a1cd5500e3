/*
 * Handles the start of a called sub-process. It takes the execution's variables without the
 * multi-instance counters and stores them as the context's communication variables. It then
 * creates one approval record with status CALL_SUB_PROC per calling node. For a node that is not
 * multi-instance, or is sequential multi-instance, it places a sub-process start-gateway model on
 * the parent's action command as transit variables; it does not push a gateway itself.
 */
package com.lc.ibps.bpmn.listener;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.event.CallSubProcStartEvent;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.utils.BpmApprovalUtil;

import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.impl.entity.SubProcessStartOrEndEventModel;
import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Service;

/**
 * 子流程开始事件
 *
 */
@Service
public class CallSubProcStartEventListener implements ApplicationListener<CallSubProcStartEvent>, Ordered {
    @Resource
    private BpmApprovalService bpmApprovalService;

    @Resource
    private BpmInstRepository bpmInstRepository;

    @Resource
    private BpmApproveRepository bpmApproveRepository;

    @Override
    public int getOrder() {
        // Same order value as the end listener.
        return 5;
    }

    /**
     * 监听子流程开始事件。
     * <pre>
     * 执行步骤：
     * 	1.清除多实例变量并设置通讯变量。
     * 	2.生成调用子流程的审批记录。
     * 	3.非多实例或串行多实例时设置开始网关的传递变量。
     * </pre>
     */

    @Override
    public void onApplicationEvent(CallSubProcStartEvent event) {
        BpmDelegateExecution source = (BpmDelegateExecution) event.getSource();

        Map<String, Object> commuVars = source.getVariables();

        // 清除多实例变量
        Object loopCounter = commuVars.remove("loopCounter");
        commuVars.remove("nrOfActiveInstances");
        commuVars.remove("nrOfCompletedInstances");
        commuVars.remove("nrOfInstances");

        // The context is cleared before the new map is stored, so the end listener's getCommuVars
        // call sees only this start's variables.
        BpmnContextUtil.cleanCommuVars();
        BpmnContextUtil.setCommuVars(commuVars);

        String instanceId = (String) commuVars.get("instanceId_");

        // The approval record with status CALL_SUB_PROC is created once per node: when it is not
        // multi-instance, or for its first instance (loop counter 0, read before it is removed).
        if(null == loopCounter || Integer.valueOf(0).equals(loopCounter)){
            String supInstId = (String) commuVars.get("parentInstanceId_");
            // The built record's status and opinion are overwritten with the key and value of
            // CALL_SUB_PROC. The parent instance id is null when parentInstanceId_ is absent.
            BpmApprovePo po = BpmApprovalUtil.buildAutoBpmApproval(source, instanceId, source.getNodeId(), source.getNodeName());
            po.setStatus(NodeStatus.CALL_SUB_PROC.getKey());
            po.setOpinion(NodeStatus.CALL_SUB_PROC.getValue());
            po.setSupInstId(supInstId);
            // Each call creates its record through its own domain object.
            BpmApprove bpmApproveDomain = this.bpmApproveRepository.newInstance(po);
            bpmApproveDomain.create();
        }

        // 多实例的实例数
        Integer numbers = (Integer) source.getVariable("nrOfInstances");
        // 判断是否是串行
        MultiInstanceType type = source.multiInstanceType();
        //如果numbers为空或者是MultiInstanceType.SEQUENTIAL会进入
        if(null == numbers || (null != numbers && MultiInstanceType.SEQUENTIAL.equals(type))){
            SubProcessStartOrEndEventModel subProcessStartOrEndEventModel = new SubProcessStartOrEndEventModel();
            subProcessStartOrEndEventModel.bpmDelegateExecution = source;
            subProcessStartOrEndEventModel.setNodeId(source.getNodeId());
            subProcessStartOrEndEventModel.setNodeName(source.getNodeName());
            subProcessStartOrEndEventModel.setNoteType(NodeType.SUBSTARTGATEWAY.getKey());

            String bpmnInstId = source.getBpmnInstId();
            // The command is found through the platform instance mapped from the engine instance
            // id, the same lookup the end listener uses.
            ActionCmd cmd = BpmnContextUtil.getActionCmd(bpmInstRepository.getByInstId(bpmnInstId).getId());
            cmd.addTransitVars("CurrentEventType","SubProcessStartOrEndEvent");
            cmd.addTransitVars("SubProcessStartOrEndEventModel",subProcessStartOrEndEventModel);
        }
    }
}
