/*
 * Stores one vote in a countersign: the definition, two instance ids, node and task it belongs to,
 * the qualified person, the vote and its time, the sign result, a privilege, an index, a batch and
 * a creation time. Accessors store and return values unchanged, and nothing here computes one
 * field from another.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * 会签投票记录。
 */
public class BpmTaskSignPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String defId;
	/**
	 * instId and actInstId are two different instance ids kept side by side; pass each to its own
	 * setter, since both are Strings and a mix-up still compiles.
	 */
	protected String instId;
	protected String actInstId;
	protected String nodeId;
	protected String taskId;
	protected String qualifiedId;
	/**
	 * voteResult and signResult are stored separately; setting a vote does not update signResult
	 * here.
	 */
	protected String voteResult;
	protected String voteId;
	/**
	 * Distinct from createTime; both are null until set.
	 */
	protected Date voteTime;
	protected String signResult;
	protected String privilege;
	/** 序号 */
	protected Integer index;
	/**
	 * Kept as a String, not a number.
	 */
	protected String batch;
	protected Date createTime;

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public String getActInstId() {
		return actInstId;
	}

	public void setActInstId(String actInstId) {
		this.actInstId = actInstId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getQualifiedId() {
		return qualifiedId;
	}

	public void setQualifiedId(String qualifiedId) {
		this.qualifiedId = qualifiedId;
	}

	public String getVoteResult() {
		return voteResult;
	}

	public void setVoteResult(String voteResult) {
		this.voteResult = voteResult;
	}

	public String getVoteId() {
		return voteId;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

	public Date getVoteTime() {
		return voteTime;
	}

	public void setVoteTime(Date voteTime) {
		this.voteTime = voteTime;
	}

	public String getSignResult() {
		return signResult;
	}

	public void setSignResult(String signResult) {
		this.signResult = signResult;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	/**
	 * An Integer, so it is null until set rather than 0.
	 */
	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
