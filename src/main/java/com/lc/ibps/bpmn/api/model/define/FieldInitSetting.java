/*
 * Plain bean describing how one business-object field gets an initial value: the field, its
 * description, the BO definition code, where the value comes from, and the raw setting text, which
 * is read according to sourceType.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * 字段初始化设置：字段、所属业务对象、来源类型（seqNo / script）及设置内容。
 */
public class FieldInitSetting {

	private String fieldName;
	private String fieldDesc;
	private String boDefCode;
	/**
	 * A plain string; nothing here checks it against the allowed source types.
	 */
	private String sourceType;
	private String setting;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldDesc() {
		return fieldDesc;
	}

	public void setFieldDesc(String fieldDesc) {
		this.fieldDesc = fieldDesc;
	}

	public String getBoDefCode() {
		return boDefCode;
	}

	public void setBoDefCode(String boDefCode) {
		this.boDefCode = boDefCode;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getSetting() {
		return setting;
	}

	public void setSetting(String setting) {
		this.setting = setting;
	}
}
