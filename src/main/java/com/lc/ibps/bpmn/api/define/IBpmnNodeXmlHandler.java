package com.lc.ibps.bpmn.api.define;

/**
 * 把节点设置写入流程定义的BPMN XML。
 *
 * @param <T> 设置的类型
 */
public interface IBpmnNodeXmlHandler<T> {

	void saveBpmnNodeXml(String defId, T t);

	/**
	 * Writes the setting for one node, named by nodeId.
	 */
	void saveBpmnNodeXml(String defId, String nodeId, T t);
}
