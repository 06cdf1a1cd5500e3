package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="rightsItem" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "rightsItem"
})
@XmlRootElement(name = "subTableRights")
public class SubTableRights {

    // The required flag only matters under schema validation. Without it, a document with no
    // rightsItem elements leaves this null until the getter creates an empty list.
    @XmlElement(required = true)
    protected List<RightsItem> rightsItem;

    /**
     * Gets the value of the rightsItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rightsItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRightsItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RightsItem }
     * 
     * 
     */
    public List<RightsItem> getRightsItem() {
        // Creating the list here lets callers add items without a null check. It is the live list
        // that gets marshalled, not a copy.
        if (rightsItem == null) {
            rightsItem = new ArrayList<RightsItem>();
        }
        return this.rightsItem;
    }

}
