/*
 * Save mode for business object data, instance or table, kept as the exact string JAXB reads and
 * writes for the boSaveMode type.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "boSaveMode")
@XmlEnum
public enum BoSaveMode {
//字段存储方式，instance-根据BO实例存储
    //table-根据实例与单据表存存储
    @XmlEnumValue("instance") INSTANCE("instance"),
    @XmlEnumValue("table") TABLE("table");
    private final String value;

    BoSaveMode(String v) {
        value = v;
    }

    public final String value() {
        return value;
    }

    public static BoSaveMode fromValue(String v) {
        for (BoSaveMode c : BoSaveMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is exact and case-sensitive, so "Table" or null throws, with that input as the
        // message.
        throw new IllegalArgumentException(v);
    }

}
