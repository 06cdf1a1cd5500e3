/*
 * Per-node form initialisation entry, chosen by BaseNodeDefine.getFormInitItemByParentKey by
 * comparing parentDefKey, with null treated like an empty key.
 */
package com.lc.ibps.bpmn.api.model.define;

import java.util.List;

/**
 * 节点的表单初始化项：显示时与保存时的字段设置。
 */
public class FormInitItem {

	/** 父流程定义key，非子流程时为空 */
	private String parentDefKey;
	/**
	 * Both setting lists are null until their setters run; the class neither copies nor checks
	 * them.
	 */
	private List<FieldInitSetting> showFieldsSetting;
	private List<FieldInitSetting> saveFieldsSetting;

	public String getParentDefKey() {
		return parentDefKey;
	}

	public void setParentDefKey(String parentDefKey) {
		this.parentDefKey = parentDefKey;
	}

	public List<FieldInitSetting> getShowFieldsSetting() {
		return showFieldsSetting;
	}

	public void setShowFieldsSetting(List<FieldInitSetting> showFieldsSetting) {
		this.showFieldsSetting = showFieldsSetting;
	}

	public List<FieldInitSetting> getSaveFieldsSetting() {
		return saveFieldsSetting;
	}

	public void setSaveFieldsSetting(List<FieldInitSetting> saveFieldsSetting) {
		this.saveFieldsSetting = saveFieldsSetting;
	}
}
