/**
 * Puts this package's JAXB types in the Activiti namespace with qualified element names.
 */
@XmlSchema(namespace = "http://activiti.org/bpmn", elementFormDefault = XmlNsForm.QUALIFIED)
package com.lc.ibps.bpmn.core.xml.element.activiti;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
