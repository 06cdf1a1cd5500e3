package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tTextAnnotation", propOrder = {"text"})
public class TextAnnotation extends Artifact {

    // The only child element per propOrder; null when absent.
    protected Text text;
    @XmlAttribute(name = "textFormat")
    protected String textFormat;

    /**
     * Gets the value of the text property.
     *
     * @return possible object is {@link Text }
     *
     */
    public Text getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     *
     * @param value allowed object is {@link Text }
     *
     */
    public void setText(Text value) {
        this.text = value;
    }

    /**
     * Gets the value of the textFormat property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTextFormat() {
        // A missing textFormat reads as "text/plain". The field itself stays null, so marshalling
        // does not write the default back out.
        if (textFormat == null) {
            return "text/plain";
        } else {
            return textFormat;
        }
    }

    /**
     * Sets the value of the textFormat property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTextFormat(String value) {
        this.textFormat = value;
    }

}
