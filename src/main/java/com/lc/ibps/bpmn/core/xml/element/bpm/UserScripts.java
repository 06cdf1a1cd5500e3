package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element ref="userScript" maxOccurs="unbounded"/>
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
    "userScript"
})
@XmlRootElement(name = "userScripts")
public class UserScripts {

    // Carries no required flag, so zero userScript elements are accepted when unmarshalled. It
    // stays null until getUserScript or JAXB fills it.
    protected List<UserScript> userScript;

    /**
     * Gets the value of the userScript property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the userScript property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getUserScript().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UserScript }
     * 
     * 
     */
    public List<UserScript> getUserScript() {
        // Lazy creation means getUserScript never returns null. The returned list is the one JAXB
        // marshals.
        if (userScript == null) {
            userScript = new ArrayList<UserScript>();
        }
        return this.userScript;
    }

}
