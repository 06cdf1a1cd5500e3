package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 工件。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tArtifact")
public abstract class Artifact extends BaseElement {

}
