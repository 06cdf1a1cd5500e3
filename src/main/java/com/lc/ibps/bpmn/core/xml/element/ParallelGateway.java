package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 并行网关。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tParallelGateway")
public class ParallelGateway extends Gateway {

}
