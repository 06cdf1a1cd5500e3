/*
 * Adds the name attribute to callable root elements; Process is the subclass bound here.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 可调用元素（流程）。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCallableElement")
public class CallableElement extends RootElement {

	/**
	 * Null when the XML omits the name.
	 */
	@XmlAttribute(name = "name")
	protected String name;

	public String getName() {
		return name;
	}

}
