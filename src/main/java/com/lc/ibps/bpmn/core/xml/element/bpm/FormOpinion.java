/*
 * JAXB binding for a form opinion. Field access fills name and nodeId directly from their
 * attributes, only getters are exposed, and an attribute missing from the XML reads back as null.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 表单意见：bpm:formOpinion name nodeId。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class FormOpinion {

	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "nodeId")
	protected String nodeId;

	public String getName() {
		return name;
	}

	public String getNodeId() {
		return nodeId;
	}

}
