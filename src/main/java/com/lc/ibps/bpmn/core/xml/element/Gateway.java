package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 网关。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tGateway")
public abstract class Gateway extends FlowNode {

}
