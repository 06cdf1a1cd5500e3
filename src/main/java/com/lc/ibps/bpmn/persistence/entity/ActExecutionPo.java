/*
 * Holds one engine execution row as plain mutable fields, read and written only through getter and
 * setter pairs, plus a clone that copies the row so a caller can store it again under another id.
 * The id itself is inherited from AbstractPo<String>. No method here checks or links values, so
 * keeping procInstId, parentId, superExec and actId consistent is left to whoever fills the
 * object.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * 引擎执行实例（ACT_RU_EXECUTION）的一行；字段与引擎列名去掉下划线后一致。
 */
public class ActExecutionPo extends AbstractPo<String> implements Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Wrapper types throughout mean a null field stands for an unset column. Unboxing one, for
	 * example if (po.getIsActive()) when isActive is null, throws NullPointerException.
	 */
	protected Integer rev;
	protected String procInstId;
	protected String businessKey;
	protected String parentId;
	protected String procDefId;
	protected String superExec;
	protected String actId;
	protected Boolean isActive;
	protected Boolean isConcurrent;
	protected Boolean isScope;
	protected Boolean isEventScope;
	protected Integer suspensionState;
	protected Integer cachedEntState;
	protected String tenantId;
	protected String name;
	protected Date lockTime;

	public Integer getRev() {
		return rev;
	}

	public void setRev(Integer rev) {
		this.rev = rev;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getSuperExec() {
		return superExec;
	}

	public void setSuperExec(String superExec) {
		this.superExec = superExec;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Boolean getIsConcurrent() {
		return isConcurrent;
	}

	public void setIsConcurrent(Boolean isConcurrent) {
		this.isConcurrent = isConcurrent;
	}

	public Boolean getIsScope() {
		return isScope;
	}

	public void setIsScope(Boolean isScope) {
		this.isScope = isScope;
	}

	public Boolean getIsEventScope() {
		return isEventScope;
	}

	public void setIsEventScope(Boolean isEventScope) {
		this.isEventScope = isEventScope;
	}

	public Integer getSuspensionState() {
		return suspensionState;
	}

	public void setSuspensionState(Integer suspensionState) {
		this.suspensionState = suspensionState;
	}

	public Integer getCachedEntState() {
		return cachedEntState;
	}

	public void setCachedEntState(Integer cachedEntState) {
		this.cachedEntState = cachedEntState;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getLockTime() {
		return lockTime;
	}

	public void setLockTime(Date lockTime) {
		this.lockTime = lockTime;
	}

	/** 浅拷贝一行，用于以新 id 复制同一记录。 */
	@Override
	public ActExecutionPo clone() {
		try {
			// super.clone copies every field by reference, so the copy and the original share the
			// same lockTime Date instance. Replace it with setLockTime rather than changing it in
			// place.
			return (ActExecutionPo) super.clone();
		} catch (CloneNotSupportedException e) {
			// The checked CloneNotSupportedException is rethrown unchecked, so the override can
			// drop the throws clause and callers need no try block.
			throw new IllegalStateException(e);
		}
	}
}
