/**
 * Puts every JAXB-mapped element of this package into this namespace, qualifying local elements
 * too.
 */
@XmlSchema(namespace = "http://www.bpmhome.cn/bpm", elementFormDefault = XmlNsForm.QUALIFIED)
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
