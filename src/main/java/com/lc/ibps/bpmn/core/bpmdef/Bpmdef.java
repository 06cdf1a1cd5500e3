/*
 * JAXB binding of the process settings root element. Each field maps to a child element, written
 * in the order given by propOrder. The fields are exposed only through getters, and FIELD access
 * lets JAXB fill them directly.
 */
package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 流程定义设置文档（根元素 bpmdef）：定义 xml、权限、实例权限、催办与触发流程。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bpmdef", propOrder = { "bpmdefxml", "authdefs", "auths", "rightdefs", "reminders", "trigerFlows" })
public class Bpmdef {

	// Stays null when the matching element is absent from the document, as does every field below.
	protected Bpmdefxml bpmdefxml;
	protected Authdefs authdefs;
	protected Auths auths;
	protected Rightdefs rightdefs;
	protected Reminders reminders;
	protected TrigerFlows trigerFlows;

	public Bpmdefxml getBpmdefxml() {
		return bpmdefxml;
	}

	public Authdefs getAuthdefs() {
		return authdefs;
	}

	public Auths getAuths() {
		return auths;
	}

	public Rightdefs getRightdefs() {
		return rightdefs;
	}

	public Reminders getReminders() {
		return reminders;
	}

	public TrigerFlows getTrigerFlows() {
		return trigerFlows;
	}

}
