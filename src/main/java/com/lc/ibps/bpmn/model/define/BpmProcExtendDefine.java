/*
 * Bean of process-level extension settings whose plugin contexts can be looked up by class.
 */
package com.lc.ibps.bpmn.model.define;

import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程级的扩展定义：属性、全局表单、业务对象及插件。
 */
public class BpmProcExtendDefine implements IBpmProcExtendDefine {

	private BpmDefineAttributes extendAttributes;
	private IExtForm globalForm;
	private ProcBoDefine boDefine;
	/**
	 * Never null. It has no getter here and is reached only through getBpmPluginContext.
	 */
	private List<IBpmPluginContext> bpmPluginContextList = new ArrayList<IBpmPluginContext>();

	@Override
	public BpmDefineAttributes getExtendAttributes() {
		return extendAttributes;
	}

	public void setExtendAttributes(BpmDefineAttributes extendAttributes) {
		this.extendAttributes = extendAttributes;
	}

	public IExtForm getGlobalForm() {
		return globalForm;
	}

	public void setGlobalForm(IExtForm globalForm) {
		this.globalForm = globalForm;
	}

	public ProcBoDefine getBoDefine() {
		return boDefine;
	}

	public void setBoDefine(ProcBoDefine boDefine) {
		this.boDefine = boDefine;
	}

	public void setBpmPluginContextList(List<IBpmPluginContext> bpmPluginContextList) {
		// Null becomes an empty list, so getBpmPluginContext can iterate without a check. A
		// non-null list is stored without copying.
		this.bpmPluginContextList = bpmPluginContextList == null ? new ArrayList<IBpmPluginContext>() : bpmPluginContextList;
	}

	/** 返回第一个属于给定类的插件上下文，没有时返回 null */
	public IBpmPluginContext getBpmPluginContext(Class<?> clazz) {
		// Scans the list in order; instances of subclasses of clazz also match, and the earliest
		// match wins when several do.
		for (IBpmPluginContext context : bpmPluginContextList) {
			if (clazz.isInstance(context)) {
				return context;
			}
		}
		return null;
	}
}
