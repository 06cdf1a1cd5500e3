package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for subRightType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="subRightType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="curUser"/>
 *     &lt;enumeration value="curOrg"/>
 *     &lt;enumeration value="script"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "subRightType")
@XmlEnum
public enum SubRightType {

    /**
     * Each XmlEnumValue string must equal the constructor argument, or fromValue and JAXB will
     * disagree on which constant a given XML token maps to.
     */
    @XmlEnumValue("curUser")
    CUR_USER("curUser"),
    @XmlEnumValue("curOrg")
    CUR_ORG("curOrg"),
    @XmlEnumValue("script")
    SCRIPT("script");
    private final String value;

    SubRightType(String v) {
        value = v;
    }

    public final String value() {
        return value;
    }

    /**
     * The lookup is exact and case-sensitive. Unknown text throws IllegalArgumentException, and
     * null throws it as well.
     */
    public static SubRightType fromValue(String v) {
        for (SubRightType c: SubRightType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
