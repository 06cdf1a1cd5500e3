/*
 * JAXB binding for the terminate event definition, carrying no content beyond what the inherited
 * event definition maps.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tTerminateEventDefinition")
public class TerminateEventDefinition extends EventDefinition {

}
