package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sourceType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="sourceType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="seqNo"/>
 *     &lt;enumeration value="script"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "sourceType")
@XmlEnum
public enum SourceType {

    /**
     * The string in XmlEnumValue is what appears in XML, and it must match the constructor
     * argument. fromValue compares against the constructor argument, while JAXB uses the
     * annotation.
     */
    @XmlEnumValue("seqNo")
    SEQ_NO("seqNo"),
    @XmlEnumValue("script")
    SCRIPT("script");
    private final String value;

    SourceType(String v) {
        value = v;
    }

    public final String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. An unknown value throws IllegalArgumentException
     * carrying that value, and null throws it as well: c.value is never null, so equals(null) is
     * simply false.
     */
    public static SourceType fromValue(String v) {
        for (SourceType c: SourceType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
