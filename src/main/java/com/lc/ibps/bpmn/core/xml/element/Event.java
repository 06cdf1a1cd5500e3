package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 事件。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tEvent")
public abstract class Event extends FlowNode {

}
