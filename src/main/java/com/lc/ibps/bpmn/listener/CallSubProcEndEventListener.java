/*
 * Handles the end of a called sub-process, whose execution arrives as the event source. It copies
 * the current communication variables onto the calling node and marks that node's approval record
 * complete. When the node is not multi-instance, or is sequential multi-instance, it also places a
 * sub-process end-gateway model on the action command and pushes the end gateway. Parallel
 * multi-instance calls only save variables and update the approval.
 */
package com.lc.ibps.bpmn.listener;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.activiti.parse.BpmProcessValidator;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.event.CallSubProcEndEvent;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.model.vo.ApprovalVo;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.impl.entity.SubProcessStartOrEndEventModel;
import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Service;

/**
 * 子流程结束事件
 *
 */
@Service
public class CallSubProcEndEventListener implements ApplicationListener<CallSubProcEndEvent>, Ordered {


    @Resource
    private BpmApprovalService bpmApprovalService;

    @Resource
    private BpmExec bpmExecDomain;

    @Resource
    private BpmInstRepository bpmInstRepository;

    @Override
    public int getOrder() {
        // Both sub-process listeners return 5, so they hold the same position among listeners
        // ordered by Spring.
        return 5;
    }

    /**
     * 监听子流程执行结束事件。
     * <pre>
     * 执行步骤：
     * 	1.保存子流程通讯变量。
     * 	2.更新审批记录为完成。
     * 	3.非多实例或串行多实例时推入结束网关。
     * </pre>
     */

    @Override
    public void onApplicationEvent(CallSubProcEndEvent event) {
        BpmDelegateExecution source = (BpmDelegateExecution) event.getSource();
        // Activiti sets nrOfInstances only on multi-instance executions, so null means a single
        // call activity.
        Integer nrOfInstances = (Integer) source.getVariable("nrOfInstances");

        //如果nrOfInstances为空，保存变量、更新审批记录并推入结束网关
        if (null == nrOfInstances) {
            // In this path the variables and approval are written before the gateway push; the
            // sequential path below pushes first.
            saveCallActivityVars(source);
            updateApproval(source);
            pushEndGateway(source);
            return;
        }

        // 判断是否是串行
        MultiInstanceType type = source.multiInstanceType();
        // A parallel multi-instance type skips this block, so no end gateway is pushed for any of
        // its instances here.
        if (MultiInstanceType.SEQUENTIAL.equals(type)) {
            // 串行多实例：清除会签人员变量并推入结束网关
            source.removeVariable(BpmProcessValidator.SIGN_USERS + source.getNodeId());
            pushEndGateway(source);
        }
        saveCallActivityVars(source);
        updateApproval(source);
    }

    private static void saveCallActivityVars(BpmDelegateExecution execution) {
        //将通讯变量保存到CallActivity中
        Map<String, Object> commuVars = BpmnContextUtil.getCommuVars();
        // The key embeds the node id, so for node "Call1" the map goes under
        // "callActivityVars_Call1" and replaces any earlier value there.
        execution.setVariable("callActivityVars_" + execution.getNodeId(), commuVars);
    }

    private void updateApproval(BpmDelegateExecution execution) {
        // The instance id is the key used to fetch this instance's action command from the
        // context.
        String instanceId = (String) execution.getVariable("instanceId_");
        String nodeId = execution.getNodeId();
        // 结束子流程的任务在命令的传递变量 bpmTask_ 中，没有时按实例和节点更新审批记录。
        IBpmTask task = (IBpmTask) BpmnContextUtil.getActionCmd(instanceId).getTransitVars("bpmTask_");
        // With no task in the transit variables, the task id stays null and the record is matched
        // by instance and node alone.
        String taskId = BeanUtils.isEmpty(task) ? null : task.getId();

        ApprovalVo vo = new ApprovalVo(instanceId, nodeId, NodeStatus.COMPLETE, taskId);
        bpmApprovalService.updateByVo(vo);
    }

    private void pushEndGateway(BpmDelegateExecution bpmDelegateExecution){
        SubProcessStartOrEndEventModel subProcessStartOrEndEventModel = new SubProcessStartOrEndEventModel();
        subProcessStartOrEndEventModel.bpmDelegateExecution = bpmDelegateExecution;
        subProcessStartOrEndEventModel.setNodeId(bpmDelegateExecution.getNodeId());
        subProcessStartOrEndEventModel.setNodeName(bpmDelegateExecution.getNodeName());
        subProcessStartOrEndEventModel.setNoteType(NodeType.SUBENDGATEWAY.getKey());

        String bpmnInstId = bpmDelegateExecution.getBpmnInstId();
        // The engine instance id is first mapped to the platform instance, whose id is the key for
        // the action command in the context.
        ActionCmd cmd = BpmnContextUtil.getActionCmd(bpmInstRepository.getByInstId(bpmnInstId).getId());
        // These two transit variables tell later readers of the command which event is running and
        // which node model it concerns.
        cmd.addTransitVars("CurrentEventType","SubProcessStartOrEndEvent");

        cmd.addTransitVars("SubProcessStartOrEndEventModel",subProcessStartOrEndEventModel);

        // The push happens after the transit variables are set, so the model is already on the
        // command when the gateway is handled.
        bpmExecDomain.pushCallActivityEndGateWay(bpmDelegateExecution);
    }
}
