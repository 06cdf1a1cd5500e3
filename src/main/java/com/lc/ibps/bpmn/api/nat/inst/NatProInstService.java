package com.lc.ibps.bpmn.api.nat.inst;

import java.util.Map;

/**
 * 引擎流程实例服务。
 */
public interface NatProInstService {

	/** 取执行上的变量。 */
	Object getVariable(String executionId, String name);

	/** 取运行中引擎实例的变量。 */
	Map<String, Object> getVariables(String bpmnInstId);

	/** 取已结束引擎实例的历史变量。 */
	Map<String, Object> getHisVariables(String bpmnInstId);
}
