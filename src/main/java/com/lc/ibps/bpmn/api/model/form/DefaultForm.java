/*
 * Mutable IExtForm bean; type and formValue start null and are returned exactly as set, with no
 * check that formValue fits the category.
 */
package com.lc.ibps.bpmn.api.model.form;

import com.lc.ibps.bpmn.api.model.node.IExtForm;

/**
 * 流程表单的默认实现。
 */
public class DefaultForm implements IExtForm {

	private FormCategory type;
	private String formValue;

	@Override
	public FormCategory getType() {
		return type;
	}

	public void setType(FormCategory type) {
		this.type = type;
	}

	@Override
	public String getFormValue() {
		return formValue;
	}

	public void setFormValue(String formValue) {
		this.formValue = formValue;
	}
}
