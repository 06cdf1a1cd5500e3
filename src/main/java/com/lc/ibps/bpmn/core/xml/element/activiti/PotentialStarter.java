/*
 * Binds tPotentialStarter as a human performer with no extra fields, reusing the inherited mapping
 * under this package's namespace.
 */
package com.lc.ibps.bpmn.core.xml.element.activiti;

import com.lc.ibps.bpmn.core.xml.element.HumanPerformer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tPotentialStarter")
public class PotentialStarter extends HumanPerformer {

}
