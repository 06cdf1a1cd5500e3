package com.lc.ibps.bpmn.core.bpmdef;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 权限定义列表
 * 
 * <p>Java class for auths complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="auths">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="auth" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "auths", propOrder = { "auth" })
public class Auths {

    // Stays null until getAuth is first called or JAXB fills it.
    protected List<Auth> auth;

    /**
     * 权限定义列表
     * 
     * Gets the value of the auth property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the auth property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAuth().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Auth }
     * 
     * 
     */
    public List<Auth> getAuth() {
        // Created on first access so that getAuth never returns null; the returned list is live.
        if (auth == null) {
            auth = new ArrayList<Auth>();
        }
        return this.auth;
    }

}
