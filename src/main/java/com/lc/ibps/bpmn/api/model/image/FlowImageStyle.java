/*
 * Mutable style for one node in the diagram: a border color and a status string, both null until
 * set.
 */
package com.lc.ibps.bpmn.api.model.image;

/**
 * 流程图中节点的显示样式。
 */
public class FlowImageStyle {

	private String borderColor;
	private String status;

	public String getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
