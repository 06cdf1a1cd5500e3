/*
 * Immutable status descriptor for diagram rendering: key, display name, color and an order value
 * that callers can sort by.
 */
package com.lc.ibps.bpmn.api.model.image;

/**
 * 流程节点状态及其颜色。
 */
public class BpmProcessStatusColor {

	private String key;
	private String name;
	private String color;
	private int order;

	public BpmProcessStatusColor(String key, String name, String color, int order) {
		this.key = key;
		this.name = name;
		this.color = color;
		this.order = order;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getColor() {
		return color;
	}

	public int getOrder() {
		return order;
	}
}
