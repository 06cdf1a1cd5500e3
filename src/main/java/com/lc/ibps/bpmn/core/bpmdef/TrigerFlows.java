package com.lc.ibps.bpmn.core.bpmdef;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for trigerFlows complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="trigerFlows">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="trigerFlow" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trigerFlows", propOrder = { "trigerFlow" })
public class TrigerFlows {

    // Stays null until getTrigerFlow is first called or JAXB fills it.
    protected List<TrigerFlow> trigerFlow;

    /**
     * 触发流程定义
     * 
     * Gets the value of the trigerFlow property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the trigerFlow property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTrigerFlow().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TrigerFlow }
     * 
     * 
     */
    public List<TrigerFlow> getTrigerFlow() {
        // Created on first access so that getTrigerFlow never returns null.
        if (trigerFlow == null) {
            trigerFlow = new ArrayList<TrigerFlow>();
        }
        return this.trigerFlow;
    }

}
