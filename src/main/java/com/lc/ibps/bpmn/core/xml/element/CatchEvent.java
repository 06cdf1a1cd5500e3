package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 捕获事件。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCatchEvent")
public abstract class CatchEvent extends Event {

}
