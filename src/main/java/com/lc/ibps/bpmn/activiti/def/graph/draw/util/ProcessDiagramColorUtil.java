/*
 * Reads a node status colour from configuration, falling back to the caller's default; for
 * example, key agree reads bpm.status.color.agree.
 */
package com.lc.ibps.bpmn.activiti.def.graph.draw.util;

import com.lc.ibps.base.core.util.AppUtil;

/**
 * 流程图的状态颜色。
 */
public class ProcessDiagramColorUtil {

	/**
	 * 状态的颜色：配置项 bpm.status.color.&lt;状态key&gt;，没有配置时为给定的默认颜色。
	 */
	public static String getColorString(String statusKey, String defaultColor) {
		return AppUtil.getProperty("bpm.status.color." + statusKey, defaultColor);
	}
}
