/*
 * Holds one executor who may approve: its type, id and display name. All three are fixed at
 * construction because the class has no setters.
 */
package com.lc.ibps.bpmn.api.model.vo;

/**
 * 有资格审批的执行人。
 */
public class QualifiedExecutor {

	private String type;
	private String executId;
	private String name;

	public QualifiedExecutor(String type, String executId, String name) {
		this.type = type;
		this.executId = executId;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getExecutId() {
		return executId;
	}

	public String getName() {
		return name;
	}
}
