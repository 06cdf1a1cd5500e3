/*
 * JAXB binding for a form reference. Field access fills the type and formValue fields straight
 * from their attributes, and only getters are exposed. The element-specific subclasses reuse both
 * fields, and an attribute left out stays null.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 表单引用：type 为表单类型（inner、urlLoad、frame），formValue 为表单 key 或 url。
 * 子流程表单（bpm:subProcessForm/bpm:form）即此类型。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extForm")
public class ExtForm {

	@XmlAttribute(name = "type")
	protected FormCategory type;
	@XmlAttribute(name = "formValue")
	protected String formValue;

	public FormCategory getType() {
		return type;
	}

	public String getFormValue() {
		return formValue;
	}

}
