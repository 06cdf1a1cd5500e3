package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.image.FlowImageStyle;

import java.util.Map;

/**
 * 流程图节点状态。
 */
public interface BpmProcStatusService {

	/** 节点ID到节点样式（颜色、状态）。 */
	Map<String, FlowImageStyle> getProcInstStatus(String procInstId);
}
