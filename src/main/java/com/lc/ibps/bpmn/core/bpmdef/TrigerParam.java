package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for trigerParam complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="trigerParam">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="srcAttr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="srcAttrName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="destAttr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="destAttrName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="allowEmpty" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 触发流程参数
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trigerParam", propOrder = { "srcAttr", "srcAttrName", "destAttr", "destAttrName", "allowEmpty" })
public class TrigerParam {

    /**
     * 来源字段名
     * 
     */
    @XmlElement(required = true)
    protected String srcAttr;
    /**
     * 来源字段名
     * 
     */
    @XmlElement(required = true)
    protected String srcAttrName;
    /**
     * 目标字段名
     * 
     */
    @XmlElement(required = true)
    protected String destAttr;
    /**
     * 目标字段名
     * 
     */
    @XmlElement(required = true)
    protected String destAttrName;
    /**
     * 允许为空
     * 
     */
    @XmlElement(required = true)
    protected String allowEmpty;

    /**
     * 来源字段名
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSrcAttr() {
        // All five elements are required by the schema, but setters accept null, so marshalling
        // would write an object that fails validation.
        return srcAttr;
    }

    /**
     * Sets the value of the srcAttr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSrcAttr(String value) {
        this.srcAttr = value;
    }

    /**
     * 来源字段名
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSrcAttrName() {
        return srcAttrName;
    }

    /**
     * Sets the value of the srcAttrName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSrcAttrName(String value) {
        this.srcAttrName = value;
    }

    /**
     * 目标字段名
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDestAttr() {
        return destAttr;
    }

    /**
     * Sets the value of the destAttr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDestAttr(String value) {
        this.destAttr = value;
    }

    /**
     * 目标字段名
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDestAttrName() {
        return destAttrName;
    }

    /**
     * Sets the value of the destAttrName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDestAttrName(String value) {
        this.destAttrName = value;
    }

    /**
     * 允许为空
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAllowEmpty() {
        // A string flag, not a boolean; its accepted values come from the schema text.
        return allowEmpty;
    }

    /**
     * Sets the value of the allowEmpty property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAllowEmpty(String value) {
        this.allowEmpty = value;
    }

}
