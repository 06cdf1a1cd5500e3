/*
 * Links one business record, identified by businessKey together with formIdentity, to the process
 * instance in procInstId. All three are plain strings set independently. Nothing here checks that
 * the instance exists or that the pairing is unique.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 业务数据与流程实例的关联。
 */
public class BpmBusRelPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String businessKey;
	protected String formIdentity;
	protected String procInstId;

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	public String getFormIdentity() {
		return formIdentity;
	}

	public void setFormIdentity(String formIdentity) {
		this.formIdentity = formIdentity;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}
}
