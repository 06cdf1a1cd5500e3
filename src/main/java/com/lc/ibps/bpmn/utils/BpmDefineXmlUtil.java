/*
 * Edits BPMN definition XML with dom4j. Each editing method loads the XML, finds a target element
 * by id or by a path, removes or replaces the extension element, and serializes the root again.
 * toXPath turns the handler path syntax into local-name XPath, so namespace prefixes never need to
 * match. selectOrCreate builds missing path steps through childOrAdd. The form builders return
 * standalone bpm elements that callers can pass as newXml.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.core.xml.element.bpm.FormCategory;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.Node;
import org.dom4j.QName;

/**
 * 流程定义XML的编辑工具：把扩展设置（bpm:*）写入节点或流程的 extensionElements。
 * <pre>
 * 路径写法（处理器传入）：步骤以 / 分隔，名称不带命名空间前缀，属性条件不带 @，
 * 如 *[id='N']/extensionElements/signSetting/privilege；第一步在整个文档中查找。
 * </pre>
 */
public class BpmDefineXmlUtil {

	public static final String BPM_NS = "http://www.bpmhome.cn/bpm";
	private static final String EXTENSION_ELEMENTS = "extensionElements";
	/**
	 * A step is a word name or *, optionally followed by [attr='value'] with no quote inside the
	 * value; "*[id='N']" gives groups "*", "id" and "N".
	 */
	private static final Pattern STEP = Pattern.compile("([\\w*]+)(?:\\[(\\w+)='([^']*)'\\])?");

	/**
	 * 用 newXml 替换节点（nodeId 为空时为流程）扩展元素中名为 extName 的元素，原来没有则加上；
	 * newXml 为空时只删除。节点不存在时抛出 IllegalArgumentException。
	 */
	public static String buildNewXml(String bpmnXml, String newXml, String nodeId, String extName) {
		Element root = Dom4jUtil.loadXml(bpmnXml).getRootElement();
		// An empty nodeId edits the first direct child of the root named process; otherwise every
		// descendant of any element name is searched for the id.
		Element target = StringUtil.isEmpty(nodeId) ? firstChild(root, "process") : elementByID(root, "*", nodeId);
		if (target == null) {
			throw new IllegalArgumentException("流程定义中没有节点：" + nodeId);
		}
		// extensionElements is created if missing, even when newXml is empty, so a delete can
		// leave an empty extensionElements behind.
		Element ext = childOrAdd(target, EXTENSION_ELEMENTS, target.getNamespace());
		Element old = firstChild(ext, extName);
		// Every child with that local name is removed, not only the first.
		while (old != null) {
			ext.remove(old);
			old = firstChild(ext, extName);
		}
		if (StringUtil.isNotEmpty(newXml)) {
			// The new element is appended after the other extension children.
			ext.add(parseElement(newXml));
		}
		// Only the root element is serialized, so no XML declaration is written.
		return root.asXML();
	}

	/**
	 * 在 bpmnXml 中用 newXml 替换 oldXPath 所指元素，见 handleNewXmlDomByXPath。
	 */
	public static String buildNewXmlByXPath(String bpmnXml, String newXml, String parentXPath, String oldXPath) {
		Element root = Dom4jUtil.loadXml(bpmnXml).getRootElement();
		handleNewXmlDomByXPath(root, newXml, parentXPath, oldXPath);
		return root.asXML();
	}

	/**
	 * 用 newXml 替换 oldXPath 所指元素（位置不变），原来没有则加到 parentXPath 所指元素下；
	 * newXml 为空时只删除。parentXPath 第一步之后的元素缺少时依次建出（extensionElements
	 * 用节点的命名空间，其余用 bpm 命名空间）；第一步所指节点不存在时抛出 IllegalArgumentException。
	 */
	public static void handleNewXmlDomByXPath(Element root, String newXml, String parentXPath, String oldXPath) {
		// The parent path is resolved or created before anything else, even when the call only
		// deletes.
		Element parent = selectOrCreate(root, parentXPath);
		// The old element is searched across the whole document, not just under the parent.
		Element old = selectSingleElement(root, oldXPath);
		Element newElement = StringUtil.isEmpty(newXml) ? null : parseElement(newXml);
		if (old == null) {
			if (newElement != null) {
				parent.add(newElement);
			}
			return;
		}
		// Working on the parent's live content list puts the replacement at the old element's
		// position among all sibling nodes, text included.
		List<Node> content = old.getParent().content();
		int index = content.indexOf(old);
		content.remove(index);
		if (newElement != null) {
			content.add(index, newElement);
		}
	}

	/**
	 * 按路径取第一个元素，没有时为 null。
	 */
	public static Element selectSingleElement(Element root, String xpath) {
		// Every translated step selects with *, so a match is always an element and the cast
		// holds.
		return (Element) root.selectSingleNode(toXPath(xpath));
	}

	/**
	 * 解析 xml 后按路径取第一个元素（属于新解析的文档），没有时为 null。
	 */
	public static Element selectSingleElement(String xml, String xpath) {
		// The returned element belongs to a freshly parsed document, so changing it does not
		// change the xml string.
		return selectSingleElement(Dom4jUtil.loadXml(xml).getRootElement(), xpath);
	}

	/**
	 * 深度优先查找 id 属性为 id 的后代元素；tag 为 * 时不限元素名（不带前缀的名称）。
	 */
	public static Element elementByID(Element root, String tag, String id) {
		// The search is pre-order: a child is tested before its descendants, and an earlier
		// sibling's whole subtree is searched before the next sibling.
		for (Element child : root.elements()) {
			if (id.equals(child.attributeValue("id")) && ("*".equals(tag) || tag.equals(child.getName()))) {
				return child;
			}
			Element found = elementByID(child, tag, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** 节点表单 bpm:form；form 为空时为空串。 */
	public static String buildFormXml(IForm form) {
		return buildFormXml("form", form);
	}

	/** 全局表单 bpm:globalForm；form 为空时为空串。 */
	public static String buildGlobalFormXml(IExtForm form) {
		return buildFormXml("globalForm", form);
	}

	/** 发起实例表单 bpm:instForm；form 为空时为空串。 */
	public static String buildInstFormXml(IForm form) {
		return buildFormXml("instForm", form);
	}

	private static String buildFormXml(String name, IForm form) {
		if (form == null) {
			return "";
		}
		// The element is created without a document and carries its own bpm namespace declaration.
		Element element = DocumentHelper.createElement(QName.get(name, "bpm", BPM_NS));
		if (form.getType() != null) {
			// The form type is mapped by constant name, so a name with no FormCategory constant
			// makes valueOf throw IllegalArgumentException.
			element.addAttribute("type", FormCategory.valueOf(form.getType().name()).value());
		}
		if (form.getFormValue() != null) {
			element.addAttribute("formValue", form.getFormValue());
		}
		return element.asXML();
	}

	/**
	 * 把处理器的路径写法译为 XPath：名称按本地名匹配，属性条件加上 @，第一步为后代查找。
	 */
	private static String toXPath(String path) {
		// ".//" makes the first step a descendant search from the context element.
		StringBuilder xpath = new StringBuilder(".//");
		String[] steps = path.split("/");
		for (int i = 0; i < steps.length; i++) {
			Matcher m = STEP.matcher(steps[i]);
			// Prefixed names, "@" attributes and empty steps from a leading or doubled slash do
			// not match and are rejected.
			if (!m.matches()) {
				throw new IllegalArgumentException("不支持的路径：" + path);
			}
			if (i > 0) {
				xpath.append('/');
			}
			xpath.append('*');
			if (!"*".equals(m.group(1))) {
				xpath.append("[local-name()='").append(m.group(1)).append("']");
			}
			if (m.group(2) != null) {
				xpath.append("[@").append(m.group(2)).append("='").append(m.group(3)).append("']");
			}
		}
		return xpath.toString();
	}

	private static Element selectOrCreate(Element root, String path) {
		String[] steps = path.split("/");
		// Only the first step is a path search; each later step is used as a plain child name.
		Element element = selectSingleElement(root, steps[0]);
		if (element == null) {
			throw new IllegalArgumentException("流程定义中没有：" + steps[0]);
		}
		for (int i = 1; i < steps.length; i++) {
			// extensionElements stays in the BPMN namespace of its parent, while bpm settings
			// below it get the bpm namespace.
			Namespace ns = EXTENSION_ELEMENTS.equals(steps[i]) ? element.getNamespace() : Namespace.get("bpm", BPM_NS);
			element = childOrAdd(element, steps[i], ns);
		}
		return element;
	}

	/** 缺少时加上：extensionElements 加在其他子元素（documentation 除外）之前，其余加在最后。 */
	private static Element childOrAdd(Element parent, String name, Namespace ns) {
		// Children are matched by local name in any namespace.
		Element child = firstChild(parent, name);
		if (child == null) {
			child = DocumentHelper.createElement(QName.get(name, ns));
			List<Node> content = parent.content();
			int index = content.size();
			if (EXTENSION_ELEMENTS.equals(name)) {
				// The insert position is the first child element not named documentation; with no
				// such child, it stays at the end. For documentation then startEvent, the new
				// element goes before startEvent.
				for (Element element : parent.elements()) {
					if (!"documentation".equals(element.getName())) {
						index = content.indexOf(element);
						break;
					}
				}
			}
			content.add(index, child);
		}
		return child;
	}

	private static Element firstChild(Element parent, String name) {
		for (Element child : parent.elements()) {
			if (name.equals(child.getName())) {
				return child;
			}
		}
		return null;
	}

	private static Element parseElement(String xml) {
		Document doc = Dom4jUtil.loadXml(xml);
		Element element = doc.getRootElement();
		// Detaching removes the element from its parsed document so it can be added under another
		// parent.
		element.detach();
		return element;
	}
}
