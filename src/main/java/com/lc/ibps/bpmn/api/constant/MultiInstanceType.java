/*
 * ActivitiDelegateExecution produces these values from a node's multiInstance property.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 多实例类型：非多实例、串行、并行。
 */
public enum MultiInstanceType {
	NO, SEQUENTIAL, PARALLEL
}
