/*
 * Maps the text of the type attribute to a constant through XmlEnumValue. value() returns the same
 * lowercase text, so a constant can be written back unchanged.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 变量数据类型（bpm:variable 的 type）。
 */
@XmlType(name = "variableType")
@XmlEnum
public enum VariableType {

	@XmlEnumValue("string") STRING("string"),
	@XmlEnumValue("int") INT("int"),
	@XmlEnumValue("long") LONG("long"),
	@XmlEnumValue("double") DOUBLE("double"),
	@XmlEnumValue("date") DATE("date");

	private final String value;

	VariableType(String v) {
		value = v;
	}

	public final String value() {
		return value;
	}

}
