/*
 * Holds one process task and implements IBpmTask, so the same object can be passed wherever that
 * interface is expected. Besides ids tying the task to its execution, node, process instance and
 * definition, it keeps the name and subject, owner, parent, lock, suspension, priority, due time
 * and reminder count. It also holds an authorization result and an identity list kept out of
 * serialization. lockState starts at UNLOCK and every other field starts null; setters accept any
 * value, null included, and clone returns a shallow copy.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;

import java.util.Date;
import java.util.List;

/**
 * 流程任务（IBPS_BPM_TASK），与引擎任务同 id。
 */
public class BpmTaskPo extends AbstractPo<String> implements IBpmTask, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * These are the two values lockState takes; nothing stops setLockState from storing any other
	 * Integer or null.
	 */
	public static final int LOCK = 1;
	public static final int UNLOCK = 0;
	/** 未挂起，同引擎的挂起状态值 */
	public static final int UNSUSPEND = 1;

	protected String name;
	protected String subject;
	/** 引擎任务id */
	protected String taskId;
	protected String execId;
	protected String nodeId;
	protected String procInstId;
	protected String procDefId;
	protected String procDefKey;
	protected String procDefName;
	protected String bpmnInstId;
	protected String bpmnDefId;
	protected String typeId;
	protected String status;
	protected Integer priority;
	protected String ownerId;
	protected String parentId;
	/**
	 * lockUser and lockState are separate fields; setting one here does not change the other, so
	 * locking and unlocking must update both.
	 */
	protected String lockUser;
	/** LOCK/UNLOCK；未写入时为 UNLOCK */
	protected Integer lockState = UNLOCK;
	/**
	 * Unlike lockState it has no default, so it stays null until set rather than taking UNSUSPEND.
	 */
	protected Integer suspendState;
	protected Date createTime;
	protected Date dueTime;
	/** N：不允许转办 */
	protected String allowShfit;
	protected String ownerName;
	/**
	 * Null until set; nothing in this class counts reminders up.
	 */
	protected Integer remindTimes;
	/**
	 * Held by reference; clone copies the reference, so the copy and the original share one
	 * AuthorizeRightVo and its map.
	 */
	protected AuthorizeRightVo authorizeRight;
	/** 显示用，不序列化 */
	protected transient List<BpmIdentity> identityList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getExecId() {
		return execId;
	}

	public void setExecId(String execId) {
		this.execId = execId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public String getBpmnInstId() {
		return bpmnInstId;
	}

	public void setBpmnInstId(String bpmnInstId) {
		this.bpmnInstId = bpmnInstId;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public void setBpmnDefId(String bpmnDefId) {
		this.bpmnDefId = bpmnDefId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getLockUser() {
		return lockUser;
	}

	public void setLockUser(String lockUser) {
		this.lockUser = lockUser;
	}

	public Integer getLockState() {
		return lockState;
	}

	/**
	 * Passing null replaces the UNLOCK default with null.
	 */
	public void setLockState(Integer lockState) {
		this.lockState = lockState;
	}

	public Integer getSuspendState() {
		return suspendState;
	}

	public void setSuspendState(Integer suspendState) {
		this.suspendState = suspendState;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getDueTime() {
		return dueTime;
	}

	public void setDueTime(Date dueTime) {
		this.dueTime = dueTime;
	}

	public String getAllowShfit() {
		return allowShfit;
	}

	public void setAllowShfit(String allowShfit) {
		this.allowShfit = allowShfit;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public Integer getRemindTimes() {
		return remindTimes;
	}

	public void setRemindTimes(Integer remindTimes) {
		this.remindTimes = remindTimes;
	}

	public AuthorizeRightVo getAuthorizeRight() {
		return authorizeRight;
	}

	public void setAuthorizeRight(AuthorizeRightVo authorizeRight) {
		this.authorizeRight = authorizeRight;
	}

	/**
	 * Because the field is transient, this list is null on any instance rebuilt through Java
	 * serialization, even if it was set before.
	 */
	public List<BpmIdentity> getIdentityList() {
		return identityList;
	}

	public void setIdentityList(List<BpmIdentity> identityList) {
		this.identityList = identityList;
	}

	/** 浅拷贝一行，用于以新 id 复制同一记录。 */
	@Override
	public BpmTaskPo clone() {
		try {
			// super.clone copies every field as is, so the copy shares the createTime, dueTime,
			// authorizeRight and identityList objects with the original. Mutating one of them
			// shows in both, while reassigning a field on the copy does not touch the original.
			return (BpmTaskPo) super.clone();
		} catch (CloneNotSupportedException e) {
			// Wraps the checked exception in an unchecked one so callers of clone need not catch
			// anything.
			throw new IllegalStateException(e);
		}
	}
}
