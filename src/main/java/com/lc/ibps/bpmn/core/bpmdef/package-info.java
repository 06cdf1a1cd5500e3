/**
 * Places every element of this package, qualified, in the ibps-bpm-def namespace.
 */
@XmlSchema(namespace = "http://www.bpmhome.cn/ibps-bpm-def", elementFormDefault = XmlNsForm.QUALIFIED)
package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
