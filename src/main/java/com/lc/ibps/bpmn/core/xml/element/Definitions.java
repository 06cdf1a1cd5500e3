/*
 * Binds the definitions root of a BPMN document as the list of its top-level elements.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 定义文档的根（definitions）。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tDefinitions", propOrder = {"rootElement"})
public class Definitions {

	// Element reference to the rootElement head, so each declared member, such as process, arrives
	// as a JAXBElement whose value has the concrete class.
	@XmlElementRef(name = "rootElement", namespace = "http://www.omg.org/spec/BPMN/20100524/MODEL", type = JAXBElement.class)
	protected List<JAXBElement<? extends RootElement>> rootElement;

	// Created on first use, so callers always get a live non-null list, which is empty when the
	// document has no root elements.
	public List<JAXBElement<? extends RootElement>> getRootElement() {
		if (rootElement == null) {
			rootElement = new ArrayList<JAXBElement<? extends RootElement>>();
		}
		return this.rootElement;
	}

}
