package com.lc.ibps.bpmn.core.bpmdef;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for rightdefs complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="rightdefs">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="rightdef" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rightdefs", propOrder = { "rightdef" })
public class Rightdefs {

    // Stays null until getRightdef is first called or JAXB fills it.
    protected List<Rightdef> rightdef;

    /**
     * 实列权限
     * 
     * Gets the value of the rightdef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rightdef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRightdef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Rightdef }
     * 
     * 
     */
    public List<Rightdef> getRightdef() {
        // Created on first access so that getRightdef never returns null; changes to the list show
        // up in the object.
        if (rightdef == null) {
            rightdef = new ArrayList<Rightdef>();
        }
        return this.rightdef;
    }

}
