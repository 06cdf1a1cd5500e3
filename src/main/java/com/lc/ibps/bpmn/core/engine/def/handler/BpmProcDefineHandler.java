/*
 * Fills a process definition from a parsed BPMN process. buildExtendDefine reads the process
 * extension elements first. handleFlowElements then creates one node definition per node element,
 * lets the node handler for its type fill it, and links the nodes along the sequence flows.
 * Embedded subprocesses are built recursively into child definitions that take the owner's
 * definition id and extension definition, which is why the extension must be set before the nodes.
 * Elements that are neither nodes nor flows are dropped.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.CallActivityNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SubProcNodeDefine;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.core.engine.def.handler.node.INodeHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.node.impl.NodeHandlerFactory;
import com.lc.ibps.bpmn.core.xml.element.CallActivity;
import com.lc.ibps.bpmn.core.xml.element.Definitions;
import com.lc.ibps.bpmn.core.xml.element.EndEvent;
import com.lc.ibps.bpmn.core.xml.element.ExclusiveGateway;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.InclusiveGateway;
import com.lc.ibps.bpmn.core.xml.element.MultiInstanceLoopCharacteristics;
import com.lc.ibps.bpmn.core.xml.element.ParallelGateway;
import com.lc.ibps.bpmn.core.xml.element.Process;
import com.lc.ibps.bpmn.core.xml.element.ReceiveTask;
import com.lc.ibps.bpmn.core.xml.element.ScriptTask;
import com.lc.ibps.bpmn.core.xml.element.SequenceFlow;
import com.lc.ibps.bpmn.core.xml.element.ServiceTask;
import com.lc.ibps.bpmn.core.xml.element.StartEvent;
import com.lc.ibps.bpmn.core.xml.element.SubProcess;
import com.lc.ibps.bpmn.core.xml.element.UserTask;
import com.lc.ibps.bpmn.core.xml.element.bpm.Attribute;
import com.lc.ibps.bpmn.core.xml.element.bpm.Attributes;
import com.lc.ibps.bpmn.core.xml.element.bpm.BoDefine;
import com.lc.ibps.bpmn.core.xml.element.bpm.BoSaveMode;
import com.lc.ibps.bpmn.core.xml.element.bpm.GlobalForm;
import com.lc.ibps.bpmn.model.define.BpmProcDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.utils.PluginContextUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

/**
 * 由解析出的 BPMN 模型填写流程定义：各节点定义（经 NodeHandlerFactory 的节点处理器）、
 * 连线给出的前后节点、内嵌子流程的子定义，以及流程扩展元素给出的扩展定义。
 * 带多实例特性的用户任务为会签节点。
 */
public enum BpmProcDefineHandler {

	/**
	 * The single instance holds no per-call state; its only field is a constant.
	 */
	INSTANCE;

	/** 流程附加属性中“允许转办”的属性名。 */
	private static final String ALLOW_TRANS_TO = "allowTransTo";

	/** 填写 bpmProcDefine 的节点与扩展定义；process 为 definitions 中的流程（只用到 process）。 */
	public void handleBpmProcDefine(BpmProcDefine bpmProcDefine, Definitions definitions, Process process) {
		// Must come before node handling, because subprocess children copy the owner's extension
		// definition while they are built.
		bpmProcDefine.setBpmProcExtendDefine(buildExtendDefine(process));
		bpmProcDefine.setBpmNodeDefineList(handleFlowElements(bpmProcDefine, process.getFlowElement()));
	}

	/**
	 * Returns nodes in document order. Flows are only collected during the first pass and linked
	 * after every node exists, because a flow may name a node that is declared after it.
	 */
	private List<IBpmNodeDefine> handleFlowElements(BpmProcDefine owner, List<JAXBElement<? extends FlowElement>> elements) {
		// Maps element id to definition in insertion order. A duplicate id replaces the earlier
		// definition but keeps the earlier position.
		Map<String, BaseNodeDefine> nodes = new LinkedHashMap<String, BaseNodeDefine>();
		List<SequenceFlow> flows = new ArrayList<SequenceFlow>();
		for (JAXBElement<? extends FlowElement> jaxbElement : elements) {
			FlowElement element = jaxbElement.getValue();
			if (element instanceof SequenceFlow) {
				flows.add((SequenceFlow) element);
				continue;
			}
			BaseNodeDefine define = createNodeDefine(owner, element);
			// Other element types get no definition, so flows that touch them are dropped below.
			if (define == null) {
				continue;
			}
			define.setNodeId(element.getId());
			define.setName(element.getName());
			// The parent is the definition whose element list holds this node, which is the child
			// definition for nodes inside a subprocess.
			define.setParentProcDefine(owner);
			INodeHandler handler = NodeHandlerFactory.createHandler(define);
			if (handler != null) {
				handler.handleNode(define, element);
			}
			nodes.put(element.getId(), define);
		}
		for (SequenceFlow flow : flows) {
			BaseNodeDefine source = nodes.get(flow.getSourceRef());
			BaseNodeDefine target = nodes.get(flow.getTargetRef());
			// A flow is linked only when both ends have definitions in this same element list. For
			// example, flows a->b and b->c give b the incoming list [a] and the outgoing list [c].
			if (source != null && target != null) {
				source.getOutgoingNodeList().add(target);
				target.getIncomingNodeList().add(source);
			}
		}
		return new ArrayList<IBpmNodeDefine>(nodes.values());
	}

	/** 按元素类型建节点定义；不是节点的元素为 null。 */
	private BaseNodeDefine createNodeDefine(BpmProcDefine owner, FlowElement element) {
		if (element instanceof UserTask) {
			UserTask userTask = (UserTask) element;
			// A user task with multi-instance loop characteristics becomes a sign node. Any other
			// loop kind, or none, stays a plain user task.
			if (userTask.getLoopCharacteristics() != null && userTask.getLoopCharacteristics().getValue() instanceof MultiInstanceLoopCharacteristics) {
				return typed(new SignNodeDefine(), NodeType.SIGNTASK);
			}
			return typed(new UserTaskNodeDefine(), NodeType.USERTASK);
		}
		if (element instanceof SubProcess) {
			// The child takes the subprocess id as its key and the subprocess name as its name,
			// and it is filled by recursion, so nested subprocesses nest the same way.
			BpmProcDefine child = new BpmProcDefine();
			child.setProcDefineId(owner.getProcDefineId());
			child.setProcDefineKey(element.getId());
			child.setProcDefineName(element.getName());
			child.setBpmProcExtendDefine(owner.getBpmProcExtendDefine());
			child.setBpmNodeDefineList(handleFlowElements(child, ((SubProcess) element).getFlowElement()));
			SubProcNodeDefine define = new SubProcNodeDefine();
			define.setBpmChildProcDefine(child);
			return typed(define, NodeType.SUBPROCESS);
		}
		if (element instanceof CallActivity) {
			CallActivityNodeDefine define = new CallActivityNodeDefine();
			// Only the called element key is recorded; the called process is not parsed here.
			define.setFlowKey(((CallActivity) element).getCalledElement());
			return typed(define, NodeType.CALLACTIVITY);
		}
		// The first matching type wins. Any element not listed yields null.
		NodeType type = element instanceof StartEvent ? NodeType.START
				: element instanceof EndEvent ? NodeType.END
				: element instanceof ServiceTask ? NodeType.SERVICETASK
				: element instanceof ReceiveTask ? NodeType.RECEIVETASK
				: element instanceof ScriptTask ? NodeType.SCRIPTTASK
				: element instanceof ExclusiveGateway ? NodeType.EXCLUSIVEGATEWAY
				: element instanceof ParallelGateway ? NodeType.PARALLELGATEWAY
				: element instanceof InclusiveGateway ? NodeType.INCLUSIVEGATEWAY : null;
		return type == null ? null : typed(new BaseNodeDefine(), type);
	}

	private static BaseNodeDefine typed(BaseNodeDefine define, NodeType type) {
		define.setType(type);
		return define;
	}

	/**
	 * 流程扩展元素：附加属性（allowTransTo）、全局表单、业务对象及插件。
	 */
	private BpmProcExtendDefine buildExtendDefine(Process process) {
		BpmProcExtendDefine extendDefine = new BpmProcExtendDefine();
		// Each extension is optional, and an absent one leaves its field unset.
		Attributes attributes = PluginContextUtil.getExtension(process, Attributes.class);
		if (attributes != null) {
			BpmDefineAttributes defineAttributes = new BpmDefineAttributes();
			for (Attribute attribute : attributes.getAttribute()) {
				if (ALLOW_TRANS_TO.equals(attribute.getName())) {
					// Only the exact string true enables it; TRUE, any other value or a missing
					// value gives false. A repeated allowTransTo takes the last value.
					defineAttributes.setAllowTransTo("true".equals(attribute.getValue()));
				}
			}
			extendDefine.setExtendAttributes(defineAttributes);
		}
		GlobalForm globalForm = PluginContextUtil.getExtension(process, GlobalForm.class);
		if (globalForm != null) {
			extendDefine.setGlobalForm(PluginContextUtil.toForm(globalForm));
		}
		BoDefine boDefine = PluginContextUtil.getExtension(process, BoDefine.class);
		if (boDefine != null) {
			ProcBoDefine procBoDefine = new ProcBoDefine();
			procBoDefine.setKey(boDefine.getKey());
			procBoDefine.setName(boDefine.getName());
			procBoDefine.setVersion(boDefine.getVersion());
			procBoDefine.setRequired(boDefine.isIsRequired());
			// True only for BoSaveMode.TABLE; any other mode, or a null mode, gives false.
			procBoDefine.setSaveTable(BoSaveMode.TABLE.equals(boDefine.getBoSaveMode()));
			extendDefine.setBoDefine(procBoDefine);
		}
		extendDefine.setBpmPluginContextList(PluginContextUtil.getPluginContextList(process));
		return extendDefine;
	}
}
