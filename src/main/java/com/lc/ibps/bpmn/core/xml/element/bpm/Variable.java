/*
 * JAXB binding of one variable declaration. Each attribute maps to a field that is read through
 * its getter, and isRequired is the only attribute given a default when it is absent.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 节点变量：bpm:variable name key type defaultVal description [isRequired] [nodeId]。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Variable {

	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "key")
	protected String key;
	@XmlAttribute(name = "type")
	protected VariableType type;
	@XmlAttribute(name = "defaultVal")
	protected String defaultVal;
	@XmlAttribute(name = "description")
	protected String description;
	/**
	 * Boxed, so a missing attribute stays null and can be told apart from an explicit false.
	 */
	@XmlAttribute(name = "isRequired")
	protected Boolean isRequired;
	@XmlAttribute(name = "nodeId")
	protected String nodeId;

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	public VariableType getType() {
		return type;
	}

	public String getDefaultVal() {
		return defaultVal;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * 写入方只在非必填时写 isRequired="false"，未写即必填。
	 */
	public boolean isIsRequired() {
		// Worked cases: no attribute gives null, which is reported as required (true); "true"
		// gives true; an explicit false gives false.
		return isRequired == null || isRequired;
	}

	public String getNodeId() {
		return nodeId;
	}

}
