/*
 * Binds a sequence flow between two nodes, with an optional condition.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 连线：源节点、目标节点与条件表达式。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tSequenceFlow", propOrder = {"conditionExpression"})
public class SequenceFlow extends FlowElement {

	// Null when the flow has no conditionExpression child. An xsi:type of tFormalExpression binds
	// a FormalExpression here.
	protected Expression conditionExpression;
	// required only affects schema generation, and unmarshalling without a schema does not reject
	// a flow that lacks the attribute, so both refs can be null.
	@XmlAttribute(name = "sourceRef", required = true)
	protected String sourceRef;
	@XmlAttribute(name = "targetRef", required = true)
	protected String targetRef;

	public Expression getConditionExpression() {
		return conditionExpression;
	}

	public String getSourceRef() {
		return sourceRef;
	}

	public String getTargetRef() {
		return targetRef;
	}

}
