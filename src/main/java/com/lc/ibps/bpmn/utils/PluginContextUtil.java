/*
 * Copies a node's BPMN extension elements into its node definition model. handleBaseNode and
 * handleSubForm each look up extensions of a given XML element type through getExtension. They
 * convert the XML objects into API model objects (attributes, buttons, forms, plugin contexts,
 * form init items with field settings) and set them on the definition. Plugin entries are resolved
 * by element local name through the PluginContextContainer bean and then parsed from their DOM
 * element. The class holds no state beyond its logger, so its static methods can be called in any
 * order.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.FieldInitSetting;
import com.lc.ibps.bpmn.api.model.define.FormInitItem;
import com.lc.ibps.bpmn.api.model.form.DefaultForm;
import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.api.model.node.Attribute;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.api.plugin.context.IPluginParser;
import com.lc.ibps.bpmn.core.engine.def.handler.PluginContextContainer;
import com.lc.ibps.bpmn.core.xml.element.BaseElement;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.bpm.Attributes;
import com.lc.ibps.bpmn.core.xml.element.bpm.Buttons;
import com.lc.ibps.bpmn.core.xml.element.bpm.ExtForm;
import com.lc.ibps.bpmn.core.xml.element.bpm.FieldSetting;
import com.lc.ibps.bpmn.core.xml.element.bpm.Form;
import com.lc.ibps.bpmn.core.xml.element.bpm.FormInitSetting;
import com.lc.ibps.bpmn.core.xml.element.bpm.InitItem;
import com.lc.ibps.bpmn.core.xml.element.bpm.Plugins;
import com.lc.ibps.bpmn.core.xml.element.bpm.SubProcessForm;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

/**
 * 由节点（或流程）的扩展元素（bpm:*）填写节点定义：属性、按钮、表单、插件、表单初始化及子流程表单。
 */
public class PluginContextUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(PluginContextUtil.class);

	/**
	 * 节点的属性（bpm:attributes）、按钮（bpm:buttons）、表单（bpm:form）、插件（bpm:plugins）
	 * 及表单初始化项（bpm:formInitSetting）。
	 */
	public static void handleBaseNode(BaseNodeDefine define, FlowElement element) {
		// Each extension except bpm:plugins is applied only when present, so a missing one leaves
		// the definition's existing value untouched.
		Attributes attributes = getExtension(element, Attributes.class);
		if (attributes != null) {
			List<Attribute> list = new ArrayList<Attribute>();
			// Attributes keep their XML order, and name and value are copied as they are.
			for (com.lc.ibps.bpmn.core.xml.element.bpm.Attribute attribute : attributes.getAttribute()) {
				list.add(new Attribute(attribute.getName(), attribute.getValue()));
			}
			define.setAttributeList(list);
		}
		Buttons buttons = getExtension(element, Buttons.class);
		if (buttons != null) {
			List<Button> list = new ArrayList<Button>();
			// The third constructor argument is true when either script is non-empty, so a button
			// with only an after script still counts as scripted.
			for (com.lc.ibps.bpmn.core.xml.element.bpm.Button xml : buttons.getButton()) {
				// 带脚本的按钮即支持脚本
				Button button = new Button(xml.getName(), xml.getAlias(), BeanUtils.isNotEmpty(xml.getBeforeScript()) || BeanUtils.isNotEmpty(xml.getAfterScript()));
				button.setBeforeScript(xml.getBeforeScript());
				button.setAfterScript(xml.getAfterScript());
				list.add(button);
			}
			define.setButtonList(list);
		}
		Form form = getExtension(element, Form.class);
		if (form != null) {
			define.setForm(toForm(form));
		}
		// Unlike the other sections, the plugin list is always set, to an empty list when there is
		// no bpm:plugins, so this replaces any earlier list.
		define.setBpmPluginContextList(getPluginContextList(element));
		FormInitSetting formInitSetting = getExtension(element, FormInitSetting.class);
		if (formInitSetting != null) {
			List<FormInitItem> items = new ArrayList<FormInitItem>();
			// One FormInitItem per init item; parentDefKey ties the item to a parent flow, and a
			// null key marks the node's own item (see the node tests).
			for (InitItem initItem : formInitSetting.getInitItem()) {
				FormInitItem item = new FormInitItem();
				item.setParentDefKey(initItem.getParentDefKey());
				// The prev setting fills the show-fields list and the save setting fills the
				// save-fields list; either may be absent and is then left unset.
				if (initItem.getPrevSetting() != null) {
					item.setShowFieldsSetting(toFieldSettings(initItem.getPrevSetting().getFieldSetting()));
				}
				if (initItem.getSaveSetting() != null) {
					item.setSaveFieldsSetting(toFieldSettings(initItem.getSaveSetting().getFieldSetting()));
				}
				items.add(item);
			}
			define.setFormInitItemList(items);
		}
	}

	/**
	 * 节点作为子流程节点时的表单（bpm:subProcessForm）。
	 */
	public static void handleSubForm(UserTaskNodeDefine define, FlowElement element) {
		// Only the first bpm:subProcessForm is read, and its forms are converted in order; nothing
		// is set when the extension is missing.
		SubProcessForm subProcessForm = getExtension(element, SubProcessForm.class);
		if (subProcessForm != null) {
			List<IForm> forms = new ArrayList<IForm>();
			for (ExtForm form : subProcessForm.getForm()) {
				forms.add(toForm(form));
			}
			define.setSubFormList(forms);
		}
	}

	/**
	 * bpm:plugins 下的插件：按元素名（插件类型）新建 PluginContextContainer 中登记的插件上下文并解析；
	 * 未登记的类型略去。
	 */
	public static List<IBpmPluginContext> getPluginContextList(BaseElement element) {
		// Never returns null: with no plugins the empty list comes back, and unknown types are
		// dropped rather than failing the whole node.
		List<IBpmPluginContext> list = new ArrayList<IBpmPluginContext>();
		Plugins plugins = getExtension(element, Plugins.class);
		if (plugins == null) {
			return list;
		}
		// The container is fetched through AppUtil on each call and maps a plugin element's local
		// name to its registered parser.
		PluginContextContainer container = AppUtil.getBean(PluginContextContainer.class);
		for (Object any : plugins.getAny()) {
			// Entries of the any-list that are not DOM elements are skipped without a warning.
			if (!(any instanceof Element)) {
				continue;
			}
			Element pluginElement = (Element) any;
			IPluginParser parser = container.getPluginParse(pluginElement.getLocalName());
			// A null parser, or one that is not an AbstractBpmPluginContext, fails this check, so
			// both cases are logged and skipped.
			if (!(parser instanceof AbstractBpmPluginContext)) {
				LOGGER.warn("未登记的插件类型：{}", pluginElement.getLocalName());
				continue;
			}
			// The context that is parsed and returned is the bean fetched by the parser's class,
			// not the registered parser object itself; parse runs before the add, so the list only
			// holds parsed contexts.
			AbstractBpmPluginContext context = AppUtil.getBean(((AbstractBpmPluginContext) parser).getClass());
			context.parse(pluginElement);
			list.add(context);
		}
		return list;
	}

	/** 元素的扩展元素中第一个 type 类型的，没有时为 null。 */
	public static <T> T getExtension(BaseElement element, Class<T> type) {
		// A node without extension elements yields null for every type, which callers treat as
		// section absent.
		if (element.getExtensionElements() == null) {
			return null;
		}
		for (Object any : element.getExtensionElements().getAny()) {
			// Matches by runtime type, subclasses included; with several matching entries only the
			// first in document order is returned.
			if (type.isInstance(any)) {
				return type.cast(any);
			}
		}
		return null;
	}

	/** XML 表单（类型按同名的表单类别）转为表单定义。 */
	public static DefaultForm toForm(ExtForm xml) {
		DefaultForm form = new DefaultForm();
		if (xml.getType() != null) {
			// The XML form type is converted by constant name, so FormCategory needs a constant of
			// the same name or Enum.valueOf throws IllegalArgumentException; a null type leaves
			// the form type unset.
			form.setType(FormCategory.valueOf(xml.getType().name()));
		}
		form.setFormValue(xml.getFormValue());
		return form;
	}

	/**
	 * Converts field settings one to one in order; an empty input list gives an empty result.
	 */
	private static List<FieldInitSetting> toFieldSettings(List<FieldSetting> fieldSettings) {
		List<FieldInitSetting> list = new ArrayList<FieldInitSetting>();
		for (FieldSetting fieldSetting : fieldSettings) {
			FieldInitSetting setting = new FieldInitSetting();
			setting.setFieldName(fieldSetting.getFieldName());
			setting.setFieldDesc(fieldSetting.getFieldDesc());
			setting.setBoDefCode(fieldSetting.getBoDefCode());
			// The source type enum is stored as its value() string, and null stays null.
			setting.setSourceType(fieldSetting.getSourceType() == null ? null : fieldSetting.getSourceType().value());
			setting.setSetting(fieldSetting.getSetting());
			list.add(setting);
		}
		return list;
	}
}
