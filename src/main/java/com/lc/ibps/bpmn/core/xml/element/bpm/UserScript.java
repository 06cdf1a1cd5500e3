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
 *         &lt;element ref="content"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="userScriptType" use="required"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "content"
})
@XmlRootElement(name = "userScript")
public class UserScript {

    // The script text is carried as element content. Without schema validation a missing content
    // element leaves this null.
    @XmlElement(required = true)
    protected String content;
    // Required by the schema. If the attribute is missing and there is no validation, it stays
    // null. If it holds a token outside UserScriptType, JAXB does not map it to any constant.
    @XmlAttribute(name = "userScriptType", required = true)
    protected UserScriptType userScriptType;

    /**
     * Gets the value of the content property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContent(String value) {
        this.content = value;
    }

    /**
     * Gets the value of the userScriptType property.
     * 
     * @return
     *     possible object is
     *     {@link UserScriptType }
     *     
     */
    public UserScriptType getUserScriptType() {
        return userScriptType;
    }

    /**
     * Sets the value of the userScriptType property.
     * 
     * @param value
     *     allowed object is
     *     {@link UserScriptType }
     *     
     */
    public void setUserScriptType(UserScriptType value) {
        this.userScriptType = value;
    }

}
