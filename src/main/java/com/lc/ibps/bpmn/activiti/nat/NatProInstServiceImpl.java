/*
 * Reads process variables through the engine's runtime and history services. The history variant
 * rebuilds the same name-to-value map, so it also works for instances that have already ended.
 */
package com.lc.ibps.bpmn.activiti.nat;

import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.history.HistoricVariableInstance;
import org.activiti.engine.impl.persistence.entity.HistoricVariableInstanceEntity;
import org.springframework.stereotype.Service;

/**
 * 引擎流程实例服务：基于 Activiti 的 RuntimeService、HistoryService。
 */
@Service
public class NatProInstServiceImpl implements NatProInstService {

	@Resource
	private RuntimeService runtimeService;
	@Resource
	private HistoryService historyService;

	@Override
	public Object getVariable(String executionId, String name) {
		// The variable is looked up on the given execution; RuntimeService resolves it through
		// parent scopes as well.
		return runtimeService.getVariable(executionId, name);
	}

	@Override
	public Map<String, Object> getVariables(String bpmnInstId) {
		return runtimeService.getVariables(bpmnInstId);
	}

	@Override
	public Map<String, Object> getHisVariables(String bpmnInstId) {
		Map<String, Object> variables = new HashMap<String, Object>();
		for (HistoricVariableInstance variable : historyService.createHistoricVariableInstanceQuery().processInstanceId(bpmnInstId).list()) {
			// 只取流程实例上的变量，与 getVariables 相同
			if (variable.getTaskId() == null && bpmnInstId.equals(((HistoricVariableInstanceEntity) variable).getExecutionId())) {
				// If two kept rows share a name, the later one in query order wins.
				variables.put(variable.getVariableName(), variable.getValue());
			}
		}
		return variables;
	}
}
