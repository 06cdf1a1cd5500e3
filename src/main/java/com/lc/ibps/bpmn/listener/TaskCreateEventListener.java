/*
 * Prepares the records for a newly created workflow task when Spring publishes a TaskCreateEvent.
 * Executors come from the delegate task first, then from the action command's per-node identities,
 * then from the bpm_node_users_ transit variable. If none are found on a node that does not allow
 * an empty executor list, a no-executor event is published and NoTaskUserException is thrown.
 * Otherwise the executors are assigned through a fresh BpmTask domain object, countersign and
 * agent data are written, and a PENDING approval record plus a BpmExec entry are created for
 * TaskCompleteEventListener to close later.
 */
package com.lc.ibps.bpmn.listener;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.event.NoExecutorModel;
import com.lc.ibps.bpmn.api.event.TaskCreateEvent;
import com.lc.ibps.bpmn.api.exception.NoTaskUserException;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.BpmApprovalUtil;
import com.lc.ibps.bpmn.utils.BpmIdentityUtil;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：任务创建事件处理器。
 * 1.人员分配
 * 2.审批节点数据创建
 * 3.执行记录创建
 * <pre>
 *
 */
@Service
public class TaskCreateEventListener implements ApplicationListener<TaskCreateEvent>, Ordered {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Resource()
    private BpmTaskChangeRepository bpmTaskChangeRepository;
    @Resource
    private BpmApproveRepository bpmApproveRepository;
    @Resource
    private BpmExec bpmExecDomain;
    @Resource
    private BpmTaskSign bpmTaskSignDomain;
    @Resource
    private BpmTaskRepository bpmTaskRepository;


    @Override
    public int getOrder() {
        // Spring calls listeners of this event in ascending order, so this one runs after any
        // listener with a lower order value.
        return 5;
    }

    @Override
    public void onApplicationEvent(TaskCreateEvent event) {
        BpmDelegateTask delegateTask = (BpmDelegateTask) event.getSource();
        /* 分配任务执行人 */
        String subject = delegateTask.getVariableString("subject_");
        String instanceId = delegateTask.getVariableString("instanceId_");
        String creator = delegateTask.getVariableString("curUser");

        String nodeId = delegateTask.getTaskDefinitionKey();
        logger.debug("任务创建--->流程主题【{}】,流程实例ID【{}】,流程节点ID【{}】,节点名称【{}】", new Object[]{subject, instanceId, nodeId, delegateTask.getName()});

        List<BpmIdentity> identities = delegateTask.getExecutors();
        ActionCmd actionCmd = BpmnContextUtil.getActionCmd(instanceId);
        // 动态产生执行人。
        if (BeanUtils.isEmpty(identities) && BeanUtils.isNotEmpty(actionCmd.getBpmIdentities())) {
            // The command's identity map is keyed by node id; a missing entry leaves identities
            // empty for the next fallback.
            identities = actionCmd.getBpmIdentities().get(nodeId);
        }
        // 从请求中的transitVars中查找bpm_node_users相关的执行人。
        if (BeanUtils.isEmpty(identities) && BeanUtils.isNotEmpty(actionCmd.getTransitVars("bpm_node_users_"))) {
            Map<String, List<BpmIdentity>> nodeUsers = (Map<String, List<BpmIdentity>>) actionCmd.getTransitVars("bpm_node_users_");
            // The transit variable is cast without a check to a map from node id to identity list.
            identities = nodeUsers.get(nodeId);
        }
        IBpmProcInst bpmProcInst = (IBpmProcInst) actionCmd.getTransitVars("processInstance");
        // Throwing here stops task creation before any assignment, approval or execution record is
        // written.
        if (!BpmnXmlUtil.isAllowEmptyIdentity(bpmProcInst.getProcDefId(), nodeId) && BeanUtils.isEmpty(identities)) {
            BpmUtil.publishNoExecutorEvent(NoExecutorModel.getNoExecutorModel(delegateTask.getId(), delegateTask.getProcessInstanceId(),
                    subject, delegateTask.getTaskDefinitionKey(), delegateTask.getName(), delegateTask.getBpmnDefId()));

            throw new NoTaskUserException("下个任务执行节点找不到执行人，请配置后再进行操作!");
        }
        // 分配任务执行人（领域对象保存本次的任务数据，每次事件各用一个）
        BpmTask bpmTaskDomain = bpmTaskRepository.newInstance();
        bpmTaskDomain.assignUser(delegateTask, identities, creator);
        // 会签任务写入会签人的投票记录
        bpmTaskSignDomain.createSignData(delegateTask, bpmTaskDomain.getData());

        // 代理处理
        String procDefKey = bpmProcInst.getProcDefKey();
        // 构建需要代理的身份列表信息
        Map<String, List<BpmIdentity>> agentMap = BpmIdentityUtil.buildAgentIdentityMap(identities, procDefKey, delegateTask.getVariables());
        // Agent assignments are written only when the built agent map is non-empty.
        if (BeanUtils.isNotEmpty(agentMap)) {
            BpmTaskChange bpmTaskChangeDomain = bpmTaskChangeRepository.newInstance();
            bpmTaskChangeDomain.assign(delegateTask, agentMap);
        }

        // 未触发代理情况。
        List<BpmIdentity> agentIdentities = BpmIdentityUtil.buildAgentIdentityList(identities, procDefKey, delegateTask.getVariables());
        // Remove then add moves agent identities to the end of the list without duplicating them.
        if (identities != null) {
            identities.removeAll(agentIdentities);
            identities.addAll(agentIdentities);
        }

        // 产生任务审批记录
        String qualifieds = "";
        if (BeanUtils.isNotEmpty(identities)) {
            // Without identities, the qualified list stays an empty string.
            qualifieds = toIdentityString(identities);
        }

        BpmApprovePo bpmApprovalPo = BpmApprovalUtil.buildTaskBpmApproval(delegateTask, (String) delegateTask.getVariable("instanceId_"));
        bpmApprovalPo.setQualfieds(qualifieds);
        // PENDING is the status TaskCompleteEventListener filters on when it closes this approval
        // record.
        bpmApprovalPo.setStatus(NodeStatus.PENDING.getKey());

        BpmApprove bpmApproveDomain = bpmApproveRepository.newInstance(bpmApprovalPo);
        bpmApproveDomain.create();
        // 把BpmExec增加一笔数据
        bpmExecDomain.push(delegateTask);
    }

    /**
     * Builds a bracketed list with unquoted keys; for example, identities (u1, user) and (g1, org)
     * give [{id:"u1",type:"user"},{id:"g1",type:"org"}], with the values inserted as they are.
     */
    private static String toIdentityString(List<BpmIdentity> identities) {
        if (BeanUtils.isEmpty(identities)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        int size = identities.size();
        for (int i = 0; i < size; i++) {
            BpmIdentity identity = identities.get(i);
            // A comma comes before every entry after the first, so a single identity produces no
            // separator.
            if (i > 0)
                stringBuffer.append(",");
            stringBuffer.append("{id:\"" + identity.getId() + "\",type:\"" + identity.getType() + "\"}");
        }
        stringBuffer.append("]");
        return stringBuffer.toString();
    }
}
