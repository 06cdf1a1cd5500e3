/*
 * Vote attitude, agree or refuse, bound to the lower-case strings of the decideType schema type.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "decideType")
@XmlEnum
public enum DecideType {
//表决态度
    //agree 同意
    //refuse 不同意
    @XmlEnumValue("agree") AGREE("agree"),
    @XmlEnumValue("refuse") REFUSE("refuse");
    private final String value;

    DecideType(String v) {
        value = v;
    }

    public final String value() {
        return value;
    }

    /**
     * Scans the constants in declaration order and compares the stored string exactly; "AGREE" or
     * null finds no match and throws.
     */
    public static DecideType fromValue(String v) {
        for (DecideType c : DecideType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
