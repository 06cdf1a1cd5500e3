package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 用户任务的呈现。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tRendering")
public class Rendering extends BaseElement {

}
