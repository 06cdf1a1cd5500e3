/*
 * Binds an embedded subprocess, which holds its own nodes and flows and can contain further
 * subprocesses.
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
 * BPMN 内嵌子流程，含其内部的节点与连线。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tSubProcess", propOrder = {"flowElement"})
public class SubProcess extends Activity {

	// Same binding as Process.flowElement, so a subprocess can contain another subprocess.
	// BpmnXmlUtil.findFlowElement descends through this list when it searches for nested ids.
	@XmlElementRef(name = "flowElement", namespace = "http://www.omg.org/spec/BPMN/20100524/MODEL", type = JAXBElement.class, required = false)
	protected List<JAXBElement<? extends FlowElement>> flowElement;

	// Created on first use; an empty subprocess yields an empty list, not null.
	public List<JAXBElement<? extends FlowElement>> getFlowElement() {
		if (flowElement == null) {
			flowElement = new ArrayList<JAXBElement<? extends FlowElement>>();
		}
		return this.flowElement;
	}

}
