package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"script"})
@XmlRootElement(name = "rightsItem")
public class RightsItem {

	// The only child element per propOrder. It is optional here and null when absent.
	protected String script;
	// Optional attribute; null when the source omits it.
	@XmlAttribute(name = "parentDefKey")
	protected String parentDefKey;
	// XmlSchemaType affects only the schema type declared for the attribute. In Java the value is
	// still a plain String.
	@XmlAttribute(name = "tableName", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String tableName;
	// Required attribute bound to the SubRightType enum, so it must hold one of that enum's XML
	// values.
	@XmlAttribute(name = "rightType", required = true)
	protected SubRightType rightType;

	/**
	 * Gets the value of the script property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getScript() {
		return script;
	}

	/**
	 * Sets the value of the script property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setScript(String value) {
		this.script = value;
	}

	/**
	 * Gets the value of the parentDefKey property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getParentDefKey() {
		return parentDefKey;
	}

	/**
	 * Sets the value of the parentDefKey property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setParentDefKey(String value) {
		this.parentDefKey = value;
	}

	/**
	 * Gets the value of the tableName property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getTableName() {
		// Returned as stored, with no default, so it can be null even though the schema requires
		// it.
		return tableName;
	}

	/**
	 * Sets the value of the tableName property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setTableName(String value) {
		this.tableName = value;
	}

	/**
	 * Gets the value of the rightType property.
	 *
	 * @return possible object is {@link SubRightType }
	 *
	 */
	public SubRightType getRightType() {
		return rightType;
	}

	/**
	 * Sets the value of the rightType property.
	 *
	 * @param value allowed object is {@link SubRightType }
	 *
	 */
	public void setRightType(SubRightType value) {
		this.rightType = value;
	}

}
