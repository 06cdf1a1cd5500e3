package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="condition"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="name" use="required"/>
 *       &lt;attribute ref="targetnode" use="required"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "condition"
})
@XmlRootElement(name = "transformRule")
public class TransformRule {

    // The condition is element text, not an attribute. If it is absent and no schema validation is
    // applied, it stays null.
    @XmlElement(required = true)
    protected String condition;
    // The name and targetnode attributes are required only by the schema. Plain unmarshalling
    // leaves them null when they are missing, so callers must check.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // Bound to the lowercase XML attribute "targetnode". Renaming the field does not change the
    // XML name, but changing the annotation does break existing documents.
    @XmlAttribute(name = "targetnode", required = true)
    protected String targetnode;

    /**
     * Gets the value of the condition property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCondition() {
        return condition;
    }

    /**
     * Sets the value of the condition property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCondition(String value) {
        this.condition = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the targetnode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetnode() {
        return targetnode;
    }

    /**
     * Sets the value of the targetnode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetnode(String value) {
        this.targetnode = value;
    }

}
