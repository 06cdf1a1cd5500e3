/*
 * JAXB binding for a BPMN start event that adds only the optional isInterrupting attribute to the
 * inherited catch-event content.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tStartEvent")
public class StartEvent extends CatchEvent {

    @XmlAttribute(name = "isInterrupting")
    protected Boolean isInterrupting;

    /**
     * Gets the value of the isInterrupting property.
     *
     */
    public boolean isIsInterrupting() {
        // A missing attribute leaves the field null, and the getter then reports true, so an event
        // interrupts unless the XML says false.
        if (isInterrupting == null) {
            return true;
        } else {
            return isInterrupting;
        }
    }

    /**
     * Sets the value of the isInterrupting property.
     *
     */
    public void setIsInterrupting(Boolean value) {
        this.isInterrupting = value;
    }

}
