package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.model.form.IForm;

/**
 * 节点及全局表单。
 */
public interface IExtForm extends IForm {
}
