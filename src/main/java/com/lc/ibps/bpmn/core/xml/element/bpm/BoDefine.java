/*
 * Binds a bpm boDefine element, the business object attached to a process, with its save mode,
 * key, version and required flag.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 流程业务对象：bpm:boDefine boSaveMode name isRequired key version。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "boDefine")
public class BoDefine {

	/**
	 * Enum-typed attribute; JAXB converts the attribute text to a BoSaveMode constant.
	 */
	@XmlAttribute(name = "boSaveMode")
	protected BoSaveMode boSaveMode;
	@XmlAttribute(name = "name")
	protected String name;
	/**
	 * Boxed, so a missing attribute stays null; isIsRequired folds null to false.
	 */
	@XmlAttribute(name = "isRequired")
	protected Boolean isRequired;
	@XmlAttribute(name = "key")
	protected String key;
	/**
	 * Integer rather than int, so getVersion returns null instead of 0 when the version attribute
	 * is missing.
	 */
	@XmlAttribute(name = "version")
	protected Integer version;

	public BoSaveMode getBoSaveMode() {
		return boSaveMode;
	}

	public String getName() {
		return name;
	}

	public boolean isIsRequired() {
		return isRequired != null && isRequired;
	}

	public String getKey() {
		return key;
	}

	public Integer getVersion() {
		return version;
	}

}
