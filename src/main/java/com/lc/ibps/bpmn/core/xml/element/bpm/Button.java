/*
 * Binds one custom button with a name, an alias and optional before and after scripts.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 自定义按钮：bpm:button name alias，前置与后置脚本为 CDATA 子元素。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"beforeScript", "afterScript"})
public class Button {

	// Child elements read as their text content; each is null when its child element is absent.
	protected String beforeScript;
	protected String afterScript;
	// The class has no @XmlRootElement, so a button binds only where another bound type holds it
	// as a child.
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "alias")
	protected String alias;

	public String getBeforeScript() {
		return beforeScript;
	}

	public String getAfterScript() {
		return afterScript;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

}
