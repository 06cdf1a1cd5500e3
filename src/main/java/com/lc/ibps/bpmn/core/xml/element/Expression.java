/*
 * Binds BPMN expression elements, such as the conditions on sequence flows, keeping their mixed
 * content as a list.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 表达式：混合内容，文本（含 CDATA）以字符串项给出。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tExpression", propOrder = {"content"})
@XmlSeeAlso({FormalExpression.class})
public class Expression {

	// Text runs, including CDATA, arrive as String items and child elements as DOM elements, all
	// in document order. @XmlSeeAlso lets the tFormalExpression subtype bind here.
	@XmlMixed
	@XmlAnyElement
	protected List<Object> content;

	// Created on first use; never null.
	public List<Object> getContent() {
		if (content == null) {
			content = new ArrayList<Object>();
		}
		return this.content;
	}

}
