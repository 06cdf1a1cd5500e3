/*
 * Decides whether voting on a countersign node has finished for an execution.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;

/**
 * 会签完成判断。
 */
public interface SignCompleteService {

	boolean isComplete(BpmDelegateExecution execution);
}
