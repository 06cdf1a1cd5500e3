/*
 * Binds the extensionElements container of a BPMN element.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 扩展元素：已知的 bpm 元素绑定为其类，其余保留为 DOM 元素。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tExtensionElements", propOrder = {"any"})
public class ExtensionElements {

	// With lax set to true, any child whose element name is a registered root, such as Attributes
	// or BoDefine, becomes an instance of its class. getExtension relies on this to match by type.
	@XmlAnyElement(lax = true)
	protected List<Object> any;

	public List<Object> getAny() {
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}

}
