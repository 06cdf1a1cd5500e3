/*
 * Registers the BPMN element names JAXB must recognise when it builds the parsing context. Each
 * member declaration names a substitution head, and any field bound with @XmlElementRef to that
 * head accepts all of its members. Definitions takes rootElement members, Process and SubProcess
 * take flowElement members, and Activity takes loopCharacteristics members. The element name picks
 * the concrete class, and the JAXBElement keeps that name, so a userTask element yields a
 * JAXBElement named userTask that holds a UserTask. JAXB reaches these methods through their
 * annotations, and each one just wraps the value with its declared name and type.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * BPMN 元素声明：definitions 根元素，rootElement / flowElement / loopCharacteristics
 * 三个替换组及其成员。未声明的元素在解析时被跳过。
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Every declaration uses this namespace, so elements from another namespace never match these
	 * names.
	 */
	private static final String NS = "http://www.omg.org/spec/BPMN/20100524/MODEL";

	/**
	 * Declares definitions as a document element; the wrapper carries the same name, so a tree can
	 * also be written back out.
	 */
	@XmlElementDecl(namespace = NS, name = "definitions")
	public JAXBElement<Definitions> createDefinitions(Definitions value) {
		return new JAXBElement<Definitions>(new QName(NS, "definitions"), Definitions.class, null, value);
	}

	/**
	 * Abstract head of the root group; fields that reference it receive the member elements.
	 */
	@XmlElementDecl(namespace = NS, name = "rootElement")
	public JAXBElement<RootElement> createRootElement(RootElement value) {
		return new JAXBElement<RootElement>(new QName(NS, "rootElement"), RootElement.class, null, value);
	}

	/**
	 * process is the only rootElement member declared here, so getProcess can find nothing else
	 * among the root elements.
	 */
	@XmlElementDecl(namespace = NS, name = "process", substitutionHeadNamespace = NS, substitutionHeadName = "rootElement")
	public JAXBElement<Process> createProcess(Process value) {
		return new JAXBElement<Process>(new QName(NS, "process"), Process.class, null, value);
	}

	/**
	 * Head of the group held by Process.flowElement and SubProcess.flowElement. A new node type
	 * binds only once a member with this head is declared below.
	 */
	@XmlElementDecl(namespace = NS, name = "flowElement")
	public JAXBElement<FlowElement> createFlowElement(FlowElement value) {
		return new JAXBElement<FlowElement>(new QName(NS, "flowElement"), FlowElement.class, null, value);
	}

	/**
	 * Events, tasks, gateways and sequence flows below all join the flowElement group, so they
	 * share one list in document order.
	 */
	@XmlElementDecl(namespace = NS, name = "startEvent", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<StartEvent> createStartEvent(StartEvent value) {
		return new JAXBElement<StartEvent>(new QName(NS, "startEvent"), StartEvent.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "endEvent", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<EndEvent> createEndEvent(EndEvent value) {
		return new JAXBElement<EndEvent>(new QName(NS, "endEvent"), EndEvent.class, null, value);
	}

	/**
	 * userTask maps to UserTask; whether it runs as a countersign task depends on its
	 * loopCharacteristics child, not on its element name.
	 */
	@XmlElementDecl(namespace = NS, name = "userTask", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<UserTask> createUserTask(UserTask value) {
		return new JAXBElement<UserTask>(new QName(NS, "userTask"), UserTask.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "serviceTask", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ServiceTask> createServiceTask(ServiceTask value) {
		return new JAXBElement<ServiceTask>(new QName(NS, "serviceTask"), ServiceTask.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "receiveTask", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ReceiveTask> createReceiveTask(ReceiveTask value) {
		return new JAXBElement<ReceiveTask>(new QName(NS, "receiveTask"), ReceiveTask.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "scriptTask", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ScriptTask> createScriptTask(ScriptTask value) {
		return new JAXBElement<ScriptTask>(new QName(NS, "scriptTask"), ScriptTask.class, null, value);
	}

	/**
	 * subProcess is itself a flowElement member whose own list uses the same head, which is what
	 * lets nesting bind at any depth.
	 */
	@XmlElementDecl(namespace = NS, name = "subProcess", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<SubProcess> createSubProcess(SubProcess value) {
		return new JAXBElement<SubProcess>(new QName(NS, "subProcess"), SubProcess.class, null, value);
	}

	/**
	 * callActivity maps to CallActivity, whose calledElement attribute names the process it calls.
	 */
	@XmlElementDecl(namespace = NS, name = "callActivity", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<CallActivity> createCallActivity(CallActivity value) {
		return new JAXBElement<CallActivity>(new QName(NS, "callActivity"), CallActivity.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "exclusiveGateway", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ExclusiveGateway> createExclusiveGateway(ExclusiveGateway value) {
		return new JAXBElement<ExclusiveGateway>(new QName(NS, "exclusiveGateway"), ExclusiveGateway.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "parallelGateway", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ParallelGateway> createParallelGateway(ParallelGateway value) {
		return new JAXBElement<ParallelGateway>(new QName(NS, "parallelGateway"), ParallelGateway.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "inclusiveGateway", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<InclusiveGateway> createInclusiveGateway(InclusiveGateway value) {
		return new JAXBElement<InclusiveGateway>(new QName(NS, "inclusiveGateway"), InclusiveGateway.class, null, value);
	}

	/**
	 * sequenceFlow joins the same group as nodes, so a flowElement list mixes nodes and
	 * connections, and callers tell them apart by class.
	 */
	@XmlElementDecl(namespace = NS, name = "sequenceFlow", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<SequenceFlow> createSequenceFlow(SequenceFlow value) {
		return new JAXBElement<SequenceFlow>(new QName(NS, "sequenceFlow"), SequenceFlow.class, null, value);
	}

	/**
	 * Head of the group referenced by Activity.loopCharacteristics.
	 */
	@XmlElementDecl(namespace = NS, name = "loopCharacteristics")
	public JAXBElement<LoopCharacteristics> createLoopCharacteristics(LoopCharacteristics value) {
		return new JAXBElement<LoopCharacteristics>(new QName(NS, "loopCharacteristics"), LoopCharacteristics.class, null, value);
	}

	/**
	 * The only loop member declared, so any other loop element is not bound to a class.
	 */
	@XmlElementDecl(namespace = NS, name = "multiInstanceLoopCharacteristics", substitutionHeadNamespace = NS, substitutionHeadName = "loopCharacteristics")
	public JAXBElement<MultiInstanceLoopCharacteristics> createMultiInstanceLoopCharacteristics(MultiInstanceLoopCharacteristics value) {
		return new JAXBElement<MultiInstanceLoopCharacteristics>(new QName(NS, "multiInstanceLoopCharacteristics"), MultiInstanceLoopCharacteristics.class, null, value);
	}

}
