/*
 * Three form kinds that decide how IForm.getFormValue is read.
 */
package com.lc.ibps.bpmn.api.model.form;

/**
 * 表单类别：内部表单、URL 加载表单、框架页面。
 */
public enum FormCategory {
	INNER, URL_LOAD, FRAME
}
