/*
 * Keeps every child of bpm:plugins in document order. Because lax is set, a child whose element is
 * known to the JAXBContext becomes that bound object; any other child stays a DOM element.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 节点插件：bpm:plugins，各插件的 XML 在其自己的命名空间中，保留为 DOM 元素。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"any"})
@XmlRootElement(name = "plugins")
public class Plugins {

	@XmlAnyElement(lax = true)
	protected List<Object> any;

	// The list is created on first access, so callers never get null. They can add to the returned
	// live list, which marshalling then writes out.
	public List<Object> getAny() {
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}

}
