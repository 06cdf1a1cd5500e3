/*
 * A form reference: its category plus one value string.
 */
package com.lc.ibps.bpmn.api.model.form;

/**
 * 流程表单。
 */
public interface IForm {

	FormCategory getType();

	/** 内部表单为表单key，其余为URL */
	String getFormValue();
}
