package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for voteType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="voteType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="amount"/>
 *     &lt;enumeration value="percent"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "voteType")
@XmlEnum
public enum VoteType {

    /**
     * The annotation string is the XML token and must equal the constructor argument, because
     * fromValue compares against that argument.
     */
    @XmlEnumValue("amount")
    AMOUNT("amount"),
    @XmlEnumValue("percent")
    PERCENT("percent");
    private final String value;

    VoteType(String v) {
        value = v;
    }

    public final String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. An unknown value throws IllegalArgumentException, and
     * null throws it as well.
     */
    public static VoteType fromValue(String v) {
        for (VoteType c: VoteType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
