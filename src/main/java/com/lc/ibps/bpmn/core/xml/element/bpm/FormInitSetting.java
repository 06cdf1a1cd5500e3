package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "formInitSetting", propOrder = {"initItem"})
@XmlRootElement(name = "formInitSetting")
public class FormInitSetting {

	// Holds zero or more initItem children in document order.
	protected List<InitItem> initItem;

	/**
	 * Gets the value of the initItem property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the initItem property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getInitItem().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link InitItem }
	 *
	 *
	 */
	public List<InitItem> getInitItem() {
		// Created lazily and returned live; there is no setter, so callers add items through this
		// list.
		if (initItem == null) {
			initItem = new ArrayList<InitItem>();
		}
		return this.initItem;
	}

}
