/*
 * Binds a bpm attributes block as a list of name/value pairs.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 节点附加属性：bpm:attributes/bpm:attribute。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"attribute"})
@XmlRootElement(name = "attributes")
public class Attributes {

	// Kept in document order with duplicates allowed, and BpmnXmlUtil reads only the first entry
	// with a given name. The class-level @XmlRootElement is what lets the lax extension list bind
	// this block.
	protected List<Attribute> attribute;

	public List<Attribute> getAttribute() {
		if (attribute == null) {
			attribute = new ArrayList<Attribute>();
		}
		return this.attribute;
	}

}
