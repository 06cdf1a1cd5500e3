/*
 * Immutable name-value pair; the constructor fixes both values and either may be null.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * 节点属性（名称-值）。
 */
public class Attribute {

	private String name;
	private String value;

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
