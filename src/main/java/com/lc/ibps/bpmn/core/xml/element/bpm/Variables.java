/*
 * Holds the bpm:variable entries of bpm:variables in document order.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 节点变量：bpm:variables/bpm:variable。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"variable"})
@XmlRootElement(name = "variables")
public class Variables {

	// There is no XmlElement annotation here, so field access binds this list to repeated child
	// elements named variable.
	protected List<Variable> variable;

	// Created on first access, so an element with no children still yields an empty, modifiable
	// list.
	public List<Variable> getVariable() {
		if (variable == null) {
			variable = new ArrayList<Variable>();
		}
		return this.variable;
	}

}
