/*
 * Adds the name attribute shared by node and sequence flow bindings.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 流程元素（节点或连线）。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tFlowElement")
public abstract class FlowElement extends BaseElement {

	/**
	 * Null when the XML leaves it unset.
	 */
	@XmlAttribute(name = "name")
	protected String name;

	public String getName() {
		return name;
	}

}
