package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 *
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="fieldName" use="required"&gt;
 *         &lt;simpleType&gt;
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *           &lt;/restriction&gt;
 *         &lt;/simpleType&gt;
 *       &lt;/attribute&gt;
 *       &lt;attribute name="boDefCode" use="required"&gt;
 *         &lt;simpleType&gt;
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anySimpleType"&gt;
 *           &lt;/restriction&gt;
 *         &lt;/simpleType&gt;
 *       &lt;/attribute&gt;
 *       &lt;attribute name="sourceType" use="required" type="{}sourceType" /&gt;
 *       &lt;attribute name="fieldDesc" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"setting"})
@XmlRootElement(name = "fieldSetting")
public class FieldSetting {

	// required only marks the element in the schema. The getter supplies no default, so code
	// reading it must still allow null.
	@XmlElement(required = true)
	protected String setting;
	// Required attribute. Like the others, it is null whenever the source omitted it.
	@XmlAttribute(name = "fieldName", required = true)
	protected String fieldName;
	// Required attribute, held as a plain string with no parsing.
	@XmlAttribute(name = "boDefCode", required = true)
	protected String boDefCode;
	// Bound to the SourceType enum, so the attribute must carry one of that enum's XML values.
	@XmlAttribute(name = "sourceType", required = true)
	protected SourceType sourceType;
	// The only optional attribute here. It has no default and is null when absent.
	@XmlAttribute(name = "fieldDesc")
	protected String fieldDesc;

	/**
	 * Gets the value of the setting property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getSetting() {
		// Text content of the setting child element, returned exactly as stored.
		return setting;
	}

	/**
	 * Sets the value of the setting property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setSetting(String value) {
		this.setting = value;
	}

	/**
	 * Gets the value of the fieldName property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * Sets the value of the fieldName property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setFieldName(String value) {
		this.fieldName = value;
	}

	/**
	 * Gets the value of the boDefCode property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getBoDefCode() {
		return boDefCode;
	}

	/**
	 * Sets the value of the boDefCode property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setBoDefCode(String value) {
		this.boDefCode = value;
	}

	/**
	 * Gets the value of the sourceType property.
	 *
	 * @return possible object is {@link SourceType }
	 *
	 */
	public SourceType getSourceType() {
		return sourceType;
	}

	/**
	 * Sets the value of the sourceType property.
	 *
	 * @param value allowed object is {@link SourceType }
	 *
	 */
	public void setSourceType(SourceType value) {
		this.sourceType = value;
	}

	/**
	 * Gets the value of the fieldDesc property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getFieldDesc() {
		return fieldDesc;
	}

	/**
	 * Sets the value of the fieldDesc property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setFieldDesc(String value) {
		this.fieldDesc = value;
	}

}
