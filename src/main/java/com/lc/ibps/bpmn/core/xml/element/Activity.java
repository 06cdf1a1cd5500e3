/*
 * Base binding for BPMN activities, adding the optional loop characteristics child that marks
 * multi-instance behaviour.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 活动：可带循环特性（多实例即会签）。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tActivity", propOrder = {"loopCharacteristics"})
public abstract class Activity extends FlowNode {

	// Bound by element reference, so any member of the loopCharacteristics group, such as
	// multiInstanceLoopCharacteristics, arrives wrapped in a JAXBElement. The field is null when
	// the activity has none.
	@XmlElementRef(name = "loopCharacteristics", namespace = "http://www.omg.org/spec/BPMN/20100524/MODEL", type = JAXBElement.class, required = false)
	protected JAXBElement<? extends LoopCharacteristics> loopCharacteristics;

	public JAXBElement<? extends LoopCharacteristics> getLoopCharacteristics() {
		return loopCharacteristics;
	}

}
