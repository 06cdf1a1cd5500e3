/*
 * Command that describes finishing one task, or a comma-separated list of tasks in a batch. On top
 * of the base state it carries the action, the opinion, the flags, the rejection target and its
 * token, the business data and the keys. In batch handling, cleanVariables must run between tasks.
 * Otherwise the transit variables, node executors, gateways, target and interpose flag of one task
 * carry over into the next. The action, opinion, business data and keys are kept across tasks.
 */
package com.lc.ibps.bpmn.cmd;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

import java.util.List;

/**
 * 任务办理命令的实现。
 */
public class IbpsTaskFinishCmd extends AbstractActionCmd implements TaskFinishCmd {

	private String taskId;
	/** 批量办理时逗号分隔的任务ID。 */
	private String taskIds;
	private String actionName;
	private ActionType actionType;
	private String approvalOpinion;
	private boolean superUser;
	private boolean interpose;
	/** 目标节点ID及其token（驳回时使用）。 */
	private String destination;
	/**
	 * Set and cleared together with destination.
	 */
	private String destinationToken;
	private String dataMode;
	private String busData;
	private String businessKey;

	/** 指定节点的执行人，替换该节点原有的设置。 */
	public void addBpmIdentity(String nodeId, List<BpmIdentity> identities) {
		// Replaces any list already given for the node. The map keeps the passed list object
		// itself, so later changes to that list show through.
		bpmIdentities.put(nodeId, identities);
	}

	/**
	 * 批量办理时，在下一个任务之前清除上一个任务办理中产生的数据：传递变量、节点执行人、网关、目标节点和干预标记。
	 */
	public void cleanVariables() {
		// The maps and the list are cleared in place, so anyone holding them from the getters sees
		// them empty.
		transitVars.clear();
		bpmIdentities.clear();
		gateways.clear();
		// Cleared so that a rejection target set for one task does not send the next task there
		// too.
		destination = null;
		destinationToken = null;
		interpose = false;
	}

	@Override
	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskIds() {
		return taskIds;
	}

	public void setTaskIds(String taskIds) {
		this.taskIds = taskIds;
	}

	@Override
	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	@Override
	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}

	@Override
	public String getApprovalOpinion() {
		return approvalOpinion;
	}

	public void setApprovalOpinion(String approvalOpinion) {
		this.approvalOpinion = approvalOpinion;
	}

	public boolean isSuperUser() {
		return superUser;
	}

	public void setSuperUser(boolean superUser) {
		this.superUser = superUser;
	}

	@Override
	public boolean isInterpose() {
		return interpose;
	}

	public void setIsInterpose(boolean interpose) {
		this.interpose = interpose;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDestinationToken() {
		return destinationToken;
	}

	public void setDestinationToken(String destinationToken) {
		this.destinationToken = destinationToken;
	}

	public String getDataMode() {
		return dataMode;
	}

	public void setDataMode(String dataMode) {
		this.dataMode = dataMode;
	}

	public String getBusData() {
		return busData;
	}

	public void setBusData(String busData) {
		this.busData = busData;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}
}
