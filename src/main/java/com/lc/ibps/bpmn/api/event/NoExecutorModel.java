/*
 * Read-only data object built only through the static factory, which copies its six arguments into
 * the fields; with no setters, a model cannot change after creation.
 */
package com.lc.ibps.bpmn.api.event;

/**
 * 任务找不到执行人时的通知数据。
 */
public class NoExecutorModel {
	private String taskId;
	private String procInstId;
	private String subject;
	private String nodeId;
	private String nodeName;
	private String bpmnDefId;

	/**
	 * Arguments are stored as given, with no null or empty checks.
	 */
	public static NoExecutorModel getNoExecutorModel(String taskId, String procInstId, String subject, String nodeId,
			String nodeName, String bpmnDefId) {
		NoExecutorModel model = new NoExecutorModel();
		model.taskId = taskId;
		model.procInstId = procInstId;
		model.subject = subject;
		model.nodeId = nodeId;
		model.nodeName = nodeName;
		model.bpmnDefId = bpmnDefId;
		return model;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public String getSubject() {
		return subject;
	}

	public String getNodeId() {
		return nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}
}
