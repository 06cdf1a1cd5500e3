package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 人员执行者。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tHumanPerformer")
public class HumanPerformer extends BaseElement {

}
