/*
 * Parses BPMN definition XML into the JAXB element tree and reads the bpm extension elements
 * attached to nodes. Every parse goes through one lazily built JAXBContext that knows both the
 * BPMN and the bpm registries, so extension children come back as typed objects that getExtension
 * picks out by class. isAllowEmptyIdentity chains the steps: it loads the stored definition,
 * parses it, takes the first process, searches the nodes including nested subprocesses, and reads
 * one named attribute.
 */
package com.lc.ibps.bpmn.core.xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.core.xml.element.Definitions;
import com.lc.ibps.bpmn.core.xml.element.ExtensionElements;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.Process;
import com.lc.ibps.bpmn.core.xml.element.RootElement;
import com.lc.ibps.bpmn.core.xml.element.SubProcess;
import com.lc.ibps.bpmn.core.xml.element.bpm.Attribute;
import com.lc.ibps.bpmn.core.xml.element.bpm.Attributes;
import com.lc.ibps.bpmn.core.xml.element.bpm.SignSetting;
import com.lc.ibps.bpmn.core.xml.element.bpm.TransformRules;
import com.lc.ibps.bpmn.core.xml.element.bpm.Variables;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

/**
 * BPMN 定义 XML 的 JAXB 解析，以及读取节点扩展元素（bpm:*）的工具。
 */
public class BpmnXmlUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(BpmnXmlUtil.class);

	/** 节点附加属性中“允许无执行人”的属性名。 */
	private static final String ALLOW_EMPTY_IDENTITY = "allowEmptyIdentity";

	/**
	 * Shared by all parses; getContext builds it once under the class lock and then reuses it.
	 */
	private static JAXBContext context;

	private static synchronized JAXBContext getContext() throws JAXBException {
		if (context == null) {
			// Both registries are needed. Without the bpm one, extension children stay DOM
			// elements and every getExtension lookup returns null.
			context = JAXBContext.newInstance(com.lc.ibps.bpmn.core.xml.element.ObjectFactory.class,
					com.lc.ibps.bpmn.core.xml.element.bpm.ObjectFactory.class);
		}
		return context;
	}

	/**
	 * 解析 BPMN 定义 XML。
	 */
	public static Definitions getDefinitionsByXml(String bpmnXml) throws JAXBException, IOException {
		StreamSource source = new StreamSource(new StringReader(bpmnXml));
		// A new Unmarshaller is made on each call because unmarshallers are not thread-safe.
		// Passing Definitions.class binds the document root to Definitions whatever its element
		// name.
		return getContext().createUnmarshaller().unmarshal(source, Definitions.class).getValue();
	}

	/**
	 * 取定义中的第一个流程，没有时返回 null。
	 */
	public static Process getProcess(Definitions definitions) {
		// Returns the first Process in document order. Other root elements are skipped, and any
		// later processes are ignored.
		for (JAXBElement<? extends RootElement> element : definitions.getRootElement()) {
			if (element.getValue() instanceof Process) {
				return (Process) element.getValue();
			}
		}
		return null;
	}

	/**
	 * 会签设置 bpm:signSetting，没有时返回 null。
	 */
	public static SignSetting getSignSetting(FlowElement element) {
		return getExtension(element, SignSetting.class);
	}

	/**
	 * 节点变量 bpm:variables，没有时返回 null。
	 */
	public static Variables getVariables(FlowElement element) {
		return getExtension(element, Variables.class);
	}

	/**
	 * 跳转规则 bpm:transformRules，没有时返回 null。
	 */
	public static TransformRules getTransRules(FlowElement element) {
		return getExtension(element, TransformRules.class);
	}

	/**
	 * 节点是否允许没有执行人：节点附加属性 bpm:attributes 中 allowEmptyIdentity 的值为 "true"。
	 */
	public static boolean isAllowEmptyIdentity(String procDefId, String nodeId) {
		// Each call loads the definition and parses its whole XML again; nothing is cached between
		// calls.
		BpmDefinePo bpmDefinePo = AppUtil.getBean(BpmDefineRepository.class).get(procDefId);
		if (bpmDefinePo == null) {
			return false;
		}
		try {
			Process process = getProcess(getDefinitionsByXml(bpmDefinePo.getBpmnXml()));
			FlowElement node = process == null ? null : findFlowElement(process.getFlowElement(), nodeId);
			Attributes attributes = node == null ? null : getExtension(node, Attributes.class);
			if (attributes == null) {
				return false;
			}
			for (Attribute attribute : attributes.getAttribute()) {
				if (ALLOW_EMPTY_IDENTITY.equals(attribute.getName())) {
					// Only the first attribute with this name counts, and the match is exact and
					// case-sensitive: "true" gives true, while "TRUE" or "yes" give false.
					return "true".equals(attribute.getValue());
				}
			}
		} catch (JAXBException | IOException e) {
			// Parse failures are logged and end in false instead of being thrown.
			LOGGER.error(e.getMessage(), e);
		}
		return false;
	}

	/**
	 * 按 id 查找流程元素，含内嵌子流程中的元素。
	 */
	private static FlowElement findFlowElement(List<JAXBElement<? extends FlowElement>> elements, String id) {
		// Depth-first search that checks each element before descending into its subprocess, so an
		// outer match wins over an equal id nested deeper. The id must be non-null because it is
		// the receiver of equals.
		for (JAXBElement<? extends FlowElement> jaxbElement : elements) {
			FlowElement element = jaxbElement.getValue();
			if (id.equals(element.getId())) {
				return element;
			}
			if (element instanceof SubProcess) {
				FlowElement found = findFlowElement(((SubProcess) element).getFlowElement(), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T> T getExtension(FlowElement element, Class<T> type) {
		ExtensionElements extensionElements = element.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		// Returns the first child that is an instance of type; children left as DOM elements never
		// match.
		for (Object any : extensionElements.getAny()) {
			if (type.isInstance(any)) {
				return type.cast(any);
			}
		}
		return null;
	}

}
