/*
 * Node types with the string keys used to name them; for example, EXCLUSIVEGATEWAY maps to
 * exclusiveGateway. This enum has no reverse lookup.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 流程节点类型。
 */
public enum NodeType {
	START("start"),
	END("end"),
	USERTASK("userTask"),
	SIGNTASK("signTask"),
	SUBPROCESS("subProcess"),
	CALLACTIVITY("callActivity"),
	EXCLUSIVEGATEWAY("exclusiveGateway"),
	PARALLELGATEWAY("parallelGateway"),
	INCLUSIVEGATEWAY("inclusiveGateway"),
	SERVICETASK("serviceTask"),
	RECEIVETASK("receiveTask"),
	SCRIPTTASK("scriptTask"),
	SUBSTARTGATEWAY("subStartGateway"),
	SUBENDGATEWAY("subEndGateway");

	private final String key;

	NodeType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
