/*
 * Root element buttons that wraps a list of Button children and offers no setter for it.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"button"})
@XmlRootElement(name = "buttons")
public class Buttons {
    protected List<Button> button;

    public List<Button> getButton() {
        // Creating the list lazily gives an empty, modifiable live list even when no button
        // element was read.
        if (button == null) {
            button = new ArrayList<Button>();
        }
        return this.button;
    }
}
