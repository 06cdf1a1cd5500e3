/*
 * Declares two ways to create a runtime task: copy an existing task for a new executor, or build
 * one on an execution for a node.
 */
package com.lc.ibps.bpmn.service;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

public interface ActTaskService {

	ActTaskPo createTask(String taskId, String executor);

	ActTaskPo createTask(String executionId, IBpmProcInst procInst, IBpmNodeDefine nodeDefine);

}
