package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.define.IBpmDefine;

/**
 * 流程定义服务。
 */
public interface BpmDefineService {

	/**
	 * Takes this program's defId; getByBpmnDefId takes the engine's ID, and deploy returns a
	 * definition holding both.
	 */
	IBpmDefine getBpmDefinitionByDefId(String defId);

	/** 按定义key取主版本定义。 */
	IBpmDefine getBpmDefinitionByDefKey(String defKey);

	/** 按定义key取主版本定义，withXml 表示是否带出定义XML。 */
	IBpmDefine getBpmDefinitionByDefKey(String defKey, boolean withXml);

	/** 按引擎定义ID取定义。 */
	IBpmDefine getByBpmnDefId(String bpmnDefId);

	/**
	 * 把 BPMN XML 存为流程定义的新版本（主版本）并部署到引擎，返回存下的定义：
	 * 其 defId 为本程序的定义id，bpmnDefId 为引擎的流程定义id。
	 */
	IBpmDefine deploy(String bpmnXml);
}
