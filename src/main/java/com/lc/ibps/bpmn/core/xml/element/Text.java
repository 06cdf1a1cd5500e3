/*
 * Binds the text of a text annotation as mixed content.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 文本注释的文本：混合内容。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tText", propOrder = {"content"})
public class Text {

	// Text runs arrive as String items and child elements as DOM elements, both kept in document
	// order.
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
