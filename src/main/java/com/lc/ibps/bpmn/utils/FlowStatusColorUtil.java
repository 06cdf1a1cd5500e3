/*
 * Builds the node-status colour legend for process diagrams. Each NodeStatus constant, in
 * declaration order, becomes a BpmProcessStatusColor holding its key, value and order, plus the
 * colour string ProcessDiagramColorUtil returns for the key and the status's own colour.
 * getStatusColorMap reduces that list to key-to-colour.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.bpmn.activiti.def.graph.draw.util.ProcessDiagramColorUtil;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.model.image.BpmProcessStatusColor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlowStatusColorUtil {
	/**
	 * 获取颜色状态map
	 * 
	 * @return
	 */
	public static Map<String, String> getStatusColorMap() {
		List<BpmProcessStatusColor> list = FlowStatusColorUtil.getProcessStatusColorList();
		// LinkedHashMap keeps the enum order; if two statuses share a key, the later colour wins
		// but the first position is kept.
		Map<String, String> statusColorMap = new LinkedHashMap<>();
		for (BpmProcessStatusColor color : list) {
			statusColorMap.put(color.getKey(), color.getColor());
		}
		return statusColorMap;
	}

	/**
	 * 创建流程的节点状态颜色列表
	 * 
	 * @return
	 */
	public static List<BpmProcessStatusColor> getProcessStatusColorList() {
		NodeStatus[] status = NodeStatus.values();
		List<BpmProcessStatusColor> toReturn = new ArrayList<BpmProcessStatusColor>();
		for (NodeStatus nodeStatus : status) {
			String key = nodeStatus.getKey();
			// Both the key and the status's built-in colour go to ProcessDiagramColorUtil, and
			// whatever string it returns is stored.
			String color = ProcessDiagramColorUtil.getColorString(key, nodeStatus.getColor());
			BpmProcessStatusColor statusColor = new BpmProcessStatusColor(key, nodeStatus.getValue(), color, nodeStatus.getOrder());
			toReturn.add(statusColor);
		}
		return toReturn;
	}
}
