package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 根元素（rootElement 替换组的类型）。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tRootElement")
public abstract class RootElement extends BaseElement {

}
