package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tUserTask", propOrder = {"rendering"})
public class UserTask extends Task {

    // Filled by the unmarshaller or through getRendering(); there is no setter.
    protected List<Rendering> rendering;
    @XmlAttribute(name = "implementation")
    protected String implementation;

    /**
     * Gets the value of the rendering property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the rendering property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getRendering().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Rendering }
     *
     *
     */
    public List<Rendering> getRendering() {
        // The list is created on first access and returned live, so callers add to it directly. An
        // empty list produces no rendering elements.
        if (rendering == null) {
            rendering = new ArrayList<Rendering>();
        }
        return this.rendering;
    }

    /**
     * Gets the value of the implementation property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getImplementation() {
        // A missing implementation reads as "##unspecified". The field stays null, so the
        // attribute is not written unless it is set explicitly.
        if (implementation == null) {
            return "##unspecified";
        } else {
            return implementation;
        }
    }

    /**
     * Sets the value of the implementation property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setImplementation(String value) {
        this.implementation = value;
    }

}
