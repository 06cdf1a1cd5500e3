/*
 * Records one pass through a process node: which node and task, who executed it, where it went
 * next, and a status from the EXEC_STATUS constants. Links to earlier records are gathered in
 * execSeqList through addExecSeq, and each link is its own BpmExecSeqPo row. The list starts empty
 * rather than null, so addExecSeq works on a new object. After setExecSeqList(null), the next
 * addExecSeq throws NullPointerException.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 流程执行记录：每个经过的节点一行，前后关系存于 BpmExecSeqPo。
 */
public class BpmExecPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	/**
	 * The status codes are boxed Short constants. Compare them with equals, because == compares
	 * references, and only autoboxed values in the cached range share instances.
	 */
	public static final Short EXEC_STATUS_INIT = 0;
	public static final Short EXEC_STATUS_COMPLETE = 1;
	/** 取消 */
	public static final Short EXEC_STATUS_CANCEL = 2;
	/** 驳回 */
	public static final Short EXEC_STATUS_REJECT = 3;

	protected String procDefId;
	protected String procInstId;
	protected String nodeId;
	protected String nodeType;
	protected String taskId;
	protected String taskToken;
	/** 执行人 */
	protected String exerId;
	protected String targetNode;
	/** EXEC_STATUS_* */
	protected Short execStatus;
	/**
	 * isGatewayMetjoin and isMulitiTask are Short flags with no defaults, so they stay null until
	 * set.
	 */
	protected Short isGatewayMetjoin;
	protected Short isMulitiTask;
	/** 是否干预：1 是；未写入时为 0 */
	protected Short interpose = 0;
	/**
	 * startTime, endTime and createTime are separate Dates. Nothing here orders them or derives
	 * one from another.
	 */
	protected Date startTime;
	protected Date endTime;
	protected Date createTime;
	/** 待保存的来源关系 */
	protected List<BpmExecSeqPo> execSeqList = new ArrayList<BpmExecSeqPo>();

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskToken() {
		return taskToken;
	}

	public void setTaskToken(String taskToken) {
		this.taskToken = taskToken;
	}

	public String getExerId() {
		return exerId;
	}

	public void setExerId(String exerId) {
		this.exerId = exerId;
	}

	public String getTargetNode() {
		return targetNode;
	}

	public void setTargetNode(String targetNode) {
		this.targetNode = targetNode;
	}

	public Short getExecStatus() {
		return execStatus;
	}

	public void setExecStatus(Short execStatus) {
		this.execStatus = execStatus;
	}

	public Short getIsGatewayMetjoin() {
		return isGatewayMetjoin;
	}

	public void setIsGatewayMetjoin(Short isGatewayMetjoin) {
		this.isGatewayMetjoin = isGatewayMetjoin;
	}

	public Short getIsMulitiTask() {
		return isMulitiTask;
	}

	public void setIsMulitiTask(Short isMulitiTask) {
		this.isMulitiTask = isMulitiTask;
	}

	public Short getInterpose() {
		return interpose;
	}

	public void setInterpose(Short interpose) {
		this.interpose = interpose;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public List<BpmExecSeqPo> getExecSeqList() {
		return execSeqList;
	}

	public void setExecSeqList(List<BpmExecSeqPo> execSeqList) {
		this.execSeqList = execSeqList;
	}

	/**
	 * Appends to whatever list execSeqList holds. If that list came from setExecSeqList, the
	 * caller who passed it sees the addition too. An unmodifiable list passed in makes this throw
	 * UnsupportedOperationException.
	 */
	public void addExecSeq(BpmExecSeqPo execSeq) {
		execSeqList.add(execSeq);
	}
}
