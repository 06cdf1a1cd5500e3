/*
 * Privilege mode with four constants, each storing the exact string JAXB uses for the
 * privilegeMode schema type; value() and fromValue convert in each direction.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "privilegeMode")
@XmlEnum
public enum PrivilegeMode {
//权限方式
    //all-全部满足
    //oneticket 只要满足一项
    //direct 直接只取最后通过（不需要所有人都通过）
    //allowAddSign-允许加签（我办理，谁加签谁办理）
    @XmlEnumValue("all") ALL("all"),
    @XmlEnumValue("oneticket") ONETICKET("oneticket"),
    @XmlEnumValue("direct") DIRECT("direct"),
    /**
     * Its XML value is camel case, so fromValue("allowAddSign") returns this constant while
     * "ALLOW_ADD_SIGN" or "allowaddsign" throws.
     */
    @XmlEnumValue("allowAddSign") ALLOW_ADD_SIGN("allowAddSign");
    private final String value;

    PrivilegeMode(String v) {
        value = v;
    }

    public final String value() {
        return value;
    }

    public static PrivilegeMode fromValue(String v) {
        for (PrivilegeMode c : PrivilegeMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
