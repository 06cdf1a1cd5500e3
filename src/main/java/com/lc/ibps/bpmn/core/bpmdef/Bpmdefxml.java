package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for bpmdefxml complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="bpmdefxml">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="defxml" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="bpmnxml" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 流程定义xml内容
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bpmdefxml", propOrder = { "defxml", "bpmnxml" })
public class Bpmdefxml {

    /**
     * 流程定义xml
     * 
     */
    @XmlElement(required = true)
    protected String defxml;
    /**
     * BPMN图形xml
     * 
     */
    @XmlElement(required = true)
    protected String bpmnxml;

    /**
     * 流程定义xml
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefxml() {
        // Marked required in the schema, yet a null value is still possible when the object is
        // built in code.
        return defxml;
    }

    /**
     * Sets the value of the defxml property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefxml(String value) {
        this.defxml = value;
    }

    /**
     * BPMN图形xml
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBpmnxml() {
        // Like defxml, this element is required when marshalled, but nothing here prevents null.
        return bpmnxml;
    }

    /**
     * Sets the value of the bpmnxml property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBpmnxml(String value) {
        this.bpmnxml = value;
    }

}
