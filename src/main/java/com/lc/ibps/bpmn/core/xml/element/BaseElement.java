/*
 * Binds the id attribute and the optional extensionElements child shared by all BPMN element
 * classes.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 基础元素：id 与扩展元素（extensionElements）。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tBaseElement", propOrder = {"extensionElements"})
public abstract class BaseElement {

	// Null when the element has no extensionElements child, so readers must check it first.
	protected ExtensionElements extensionElements;
	@XmlAttribute(name = "id")
	protected String id;

	public ExtensionElements getExtensionElements() {
		return extensionElements;
	}

	public String getId() {
		return id;
	}

}
