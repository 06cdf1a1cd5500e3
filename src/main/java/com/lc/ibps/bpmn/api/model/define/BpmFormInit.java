/*
 * Mutable bean pairing a parent definition key with per-node FormInitItem entries; formInitItemMap
 * is null until it is set.
 */
package com.lc.ibps.bpmn.api.model.define;

import java.util.Map;

/**
 * 表单初始化设置：按节点ID存放各节点的初始化项。
 */
public class BpmFormInit {

	/** 父流程定义key，非子流程时为空 */
	private String parentDefKey;
	/**
	 * Keyed by node ID; each value may carry its own parentDefKey.
	 */
	private Map<String, FormInitItem> formInitItemMap;

	public String getParentDefKey() {
		return parentDefKey;
	}

	public void setParentDefKey(String parentDefKey) {
		this.parentDefKey = parentDefKey;
	}

	public Map<String, FormInitItem> getFormInitItemMap() {
		return formInitItemMap;
	}

	public void setFormInitItemMap(Map<String, FormInitItem> formInitItemMap) {
		this.formInitItemMap = formInitItemMap;
	}
}
