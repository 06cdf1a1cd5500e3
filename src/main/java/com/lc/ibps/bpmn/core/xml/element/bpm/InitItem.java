package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty propOrder maps to an unordered group, so prevSetting and saveSetting may appear in
 * either order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "initItem", propOrder = {})
@XmlRootElement(name = "initItem")
public class InitItem {

	// Null when the element is absent. Unlike the list getters, nothing here creates it on demand.
	protected PrevSetting prevSetting;
	// Same content as prevSetting, but a separate class so that the element name alone decides
	// which one is filled.
	protected SaveSetting saveSetting;
	// Optional attribute with no default; null when absent.
	@XmlAttribute(name = "parentDefKey")
	protected String parentDefKey;

	/**
	 * Gets the value of the prevSetting property.
	 *
	 * @return possible object is {@link PrevSetting }
	 *
	 */
	public PrevSetting getPrevSetting() {
		return prevSetting;
	}

	/**
	 * Sets the value of the prevSetting property.
	 *
	 * @param value allowed object is {@link PrevSetting }
	 *
	 */
	public void setPrevSetting(PrevSetting value) {
		this.prevSetting = value;
	}

	/**
	 * Gets the value of the saveSetting property.
	 *
	 * @return possible object is {@link SaveSetting }
	 *
	 */
	public SaveSetting getSaveSetting() {
		return saveSetting;
	}

	/**
	 * Sets the value of the saveSetting property.
	 *
	 * @param value allowed object is {@link SaveSetting }
	 *
	 */
	public void setSaveSetting(SaveSetting value) {
		this.saveSetting = value;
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
	 *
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
	 *         &lt;element ref="{}fieldSetting" maxOccurs="unbounded"/&gt;
	 *       &lt;/sequence&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 *
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"fieldSetting"})
	public static class PrevSetting {

		// The schema asks for at least one fieldSetting. The getter still returns an empty list
		// when none were read, so callers cannot rely on a non-empty list.
		@XmlElement(required = true)
		protected List<FieldSetting> fieldSetting;

		/**
		 * Gets the value of the fieldSetting property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the fieldSetting property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getFieldSetting().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link FieldSetting }
		 *
		 *
		 */
		public List<FieldSetting> getFieldSetting() {
			// Lazily created live list; additions here are marshalled in list order.
			if (fieldSetting == null) {
				fieldSetting = new ArrayList<FieldSetting>();
			}
			return this.fieldSetting;
		}

	}

	/**
	 *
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
	 *         &lt;element ref="{}fieldSetting" maxOccurs="unbounded"/&gt;
	 *       &lt;/sequence&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 *
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"fieldSetting"})
	public static class SaveSetting {

		// Same rule as in PrevSetting: required by the schema, yet possibly empty after this
		// getter runs.
		@XmlElement(required = true)
		protected List<FieldSetting> fieldSetting;

		/**
		 * Gets the value of the fieldSetting property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the fieldSetting property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getFieldSetting().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link FieldSetting }
		 *
		 *
		 */
		public List<FieldSetting> getFieldSetting() {
			// Lazily created and returned live; there is no setter for this list.
			if (fieldSetting == null) {
				fieldSetting = new ArrayList<FieldSetting>();
			}
			return this.fieldSetting;
		}

	}

}
