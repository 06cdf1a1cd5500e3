/*
 * Mutable bean for the business object bound to a process; version is an Integer, so it is null
 * until set, while required and saveTable default to false.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * 流程绑定的业务对象：key、版本及保存方式（表或实例）。
 */
public class ProcBoDefine {

	/**
	 * Key and name are plain strings with no validation.
	 */
	private String key;
	private String name;
	private Integer version;
	private boolean required;
	/** true 按表保存，false 按实例保存 */
	private boolean saveTable;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean isSaveTable() {
		return saveTable;
	}

	public void setSaveTable(boolean saveTable) {
		this.saveTable = saveTable;
	}
}
