/*
 * Builds unsaved approval records from three sources: engine tasks, added-signature task rows and
 * automatic nodes. Each path ends in build, which gives every record a new unique ID and the
 * current time.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.Date;

/**
 * 审批记录的构建（未保存，状态由调用方设置）。
 */
public class BpmApprovalUtil {

	/** 任务的审批记录：流程定义ID、上级实例ID取自引擎变量 processDefId_、parentInstanceId_。 */
	public static BpmApprovePo buildTaskBpmApproval(BpmDelegateTask task, String instId) {
		// Missing engine variables leave the definition ID or parent instance null.
		return build(task.getId(), task.getName(), task.getTaskDefinitionKey(), (String) task.getVariable("processDefId_"), instId,
				(String) task.getVariable("parentInstanceId_"));
	}

	/** 加签任务的审批记录，候选人为加签的执行人。 */
	public static BpmApprovePo buildTaskBpmApproval(ActTaskPo task, String supInstId, String procInstId, String executor) {
		// The task row holds the engine definition ID, which is mapped to the local definition ID;
		// an unknown engine ID fails here.
		String procDefId = AppUtil.getBean(BpmDefineService.class).getByBpmnDefId(task.getProcDefId()).getDefId();
		BpmApprovePo po = build(task.getId(), task.getName(), task.getTaskDefKey(), procDefId, procInstId, supInstId);
		// This makes a one-element list, written with unquoted keys, that holds the executor's ID
		// with the user party type; executor "u1" gives id "u1".
		po.setQualfieds("[{id:\"" + executor + "\",type:\"" + PartyUtil.PARTY_USER + "\"}]");
		return po;
	}

	/** 自动节点（如调用子流程）的审批记录，没有任务。 */
	public static BpmApprovePo buildAutoBpmApproval(BpmDelegateExecution execution, String instId, String nodeId, String nodeName) {
		// Automatic nodes have no task ID and no parent instance in the record.
		return build(null, nodeName, nodeId, (String) execution.getVariable("processDefId_"), instId, null);
	}

	private static BpmApprovePo build(String taskId, String taskName, String nodeId, String procDefId, String procInstId, String supInstId) {
		BpmApprovePo po = new BpmApprovePo();
		// A new ID on each call means building twice for the same task gives two distinct records.
		po.setId(UniqueIdUtil.getId());
		po.setTaskId(taskId);
		po.setTaskName(taskName);
		po.setTaskKey(nodeId);
		po.setProcDefId(procDefId);
		po.setProcInstId(procInstId);
		po.setSupInstId(supInstId);
		po.setCreateTime(new Date());
		return po;
	}
}
