/*
 * Binds one name/value pair inside a bpm attributes block.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 节点附加属性：bpm:attribute name value。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Attribute {

	/**
	 * Both values stay null when absent. A null name never equals the allowEmptyIdentity key, so
	 * such an entry is passed over.
	 */
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "value")
	protected String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

}
