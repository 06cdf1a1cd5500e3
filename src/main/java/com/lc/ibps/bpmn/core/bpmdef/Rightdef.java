package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 实例权限定义（rightdef）。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rightdef")
public class Rightdef {

}
