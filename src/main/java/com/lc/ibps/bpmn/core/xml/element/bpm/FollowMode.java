/*
 * Follow mode with two constants, wait and complete, each holding the exact string used for the
 * followMode schema type.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "followMode")
@XmlEnum
public enum FollowMode {
//跟随方式：（主办理完成后 副办 wait：等待主办处理完再处理 complete：主办后完成不需再办理）
    //wait : 等待
    //complete : 完成
    @XmlEnumValue("wait") WAIT("wait"),
    @XmlEnumValue("complete") COMPLETE("complete");
    private final String value;

    FollowMode(String v) {
        value = v;
    }

    public final String value() {
        return value;
    }

    public static FollowMode fromValue(String v) {
        for (FollowMode c : FollowMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached only when no constant's string equals the input, for example "Wait" or null, and
        // the input becomes the exception message.
        throw new IllegalArgumentException(v);
    }

}
