package com.lc.ibps.bpmn.core.bpmdef;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for trigerParams complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="trigerParams">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="trigerParam" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trigerParams", propOrder = { "trigerParam" })
public class TrigerParams {

    // Stays null until getTrigerParam is first called or JAXB fills it.
    protected List<TrigerParam> trigerParam;

    /**
     * 触发流程参数
     * 
     * Gets the value of the trigerParam property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the trigerParam property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTrigerParam().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TrigerParam }
     * 
     * 
     */
    public List<TrigerParam> getTrigerParam() {
        // Created on first access so that getTrigerParam never returns null; changes are made on
        // this live list.
        if (trigerParam == null) {
            trigerParam = new ArrayList<TrigerParam>();
        }
        return this.trigerParam;
    }

}
