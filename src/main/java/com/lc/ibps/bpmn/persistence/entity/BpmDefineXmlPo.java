/*
 * Holds only the BPMN XML text for a definition, keyed by the inherited id. BpmDefinePo has a
 * field of the same name for the same text.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程定义的 BPMN XML（与 BpmDefinePo 同 id）。
 */
public class BpmDefineXmlPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String bpmnXml;

	public String getBpmnXml() {
		return bpmnXml;
	}

	public void setBpmnXml(String bpmnXml) {
		this.bpmnXml = bpmnXml;
	}
}
