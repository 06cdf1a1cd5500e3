/*
 * Binds the ids of the sequence flows entering and leaving a node.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 流程节点：进入与离开的连线 id。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tFlowNode", propOrder = {"incoming", "outgoing"})
public abstract class FlowNode extends FlowElement {

	// Both lists hold sequence flow ids as plain strings in document order. Resolving them to
	// SequenceFlow objects is left to the caller.
	protected List<String> incoming;
	protected List<String> outgoing;

	// Both getters create their list on first use, so neither ever returns null.
	public List<String> getIncoming() {
		if (incoming == null) {
			incoming = new ArrayList<String>();
		}
		return this.incoming;
	}

	public List<String> getOutgoing() {
		if (outgoing == null) {
			outgoing = new ArrayList<String>();
		}
		return this.outgoing;
	}

}
