package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 权限定义（auth）。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "auth")
public class Auth {

}
