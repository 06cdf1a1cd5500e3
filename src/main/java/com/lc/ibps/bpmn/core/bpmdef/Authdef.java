package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 创建权限定义（authdef）。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "authdef")
public class Authdef {

}
