/*
 * Node type, common or fork, bound to the exact strings of the nodeType schema type.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "nodeType")
@XmlEnum
public enum NodeType {
    //common 普通节点
    //fork 多人节点
    @XmlEnumValue("common") COMMON("common"),
    @XmlEnumValue("fork") FORK("fork");
    private final String value;

    NodeType(String v) {
        value = v;
    }

    public final String value() {
        return value;
    }

    public static NodeType fromValue(String v) {
        for (NodeType c : NodeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any input other than "common" or "fork", including null and differing case, ends here as
        // IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}
