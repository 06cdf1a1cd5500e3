package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element ref="{}formOpinion" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"formOpinion"})
@XmlRootElement(name = "formOpinions")
public class FormOpinions {

	// The schema allows zero or more formOpinion children. The field stays null until this getter
	// or the unmarshaller fills it.
	protected List<FormOpinion> formOpinion;

	/**
	 * Gets the value of the formOpinion property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the formOpinion property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getFormOpinion().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link FormOpinion }
	 *
	 *
	 */
	public List<FormOpinion> getFormOpinion() {
		// The first call creates an empty list. Later calls return the same live list, and changes
		// to it appear in the marshalled output.
		if (formOpinion == null) {
			formOpinion = new ArrayList<FormOpinion>();
		}
		return this.formOpinion;
	}

}
