/*
 * Form category with three constants, inner, urlLoad and frame, converted to and from the strings
 * of the formCategory schema type.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "formCategory")
@XmlEnum
public enum FormCategory {
//表单类型，inner-内置表单（主要用于集成简单表单模块）
    //frame-框架外（给出url用iframe加载）
    //urlLoad-框架内（给出url用ajax加载）
    @XmlEnumValue("inner") INNER("inner"),
    /**
     * The XML value is camel case, not the constant name, so fromValue("URL_LOAD") or "urlload"
     * throws while "urlLoad" returns URL_LOAD.
     */
    @XmlEnumValue("urlLoad") URL_LOAD("urlLoad"),
    @XmlEnumValue("frame") FRAME("frame");
    private final String value;

    FormCategory(String v) {
        value = v;
    }

    public final String value() {
        return value;
    }

    public static FormCategory fromValue(String v) {
        for (FormCategory c : FormCategory.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
