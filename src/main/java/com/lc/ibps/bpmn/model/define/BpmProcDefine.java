/*
 * Holder for a parsed process definition's id, name, key, node list and extension settings.
 */
package com.lc.ibps.bpmn.model.define;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析后的流程定义。
 */
public class BpmProcDefine implements IBpmProcDefine<IBpmProcExtendDefine> {

	private String procDefineId;
	private String procDefineName;
	private String procDefineKey;
	/**
	 * Never null: it starts empty, and setBpmNodeDefineList replaces a null argument with an empty
	 * list.
	 */
	private List<IBpmNodeDefine> bpmNodeDefineList = new ArrayList<IBpmNodeDefine>();
	private IBpmProcExtendDefine bpmProcExtendDefine;

	public String getProcDefineId() {
		return procDefineId;
	}

	public void setProcDefineId(String procDefineId) {
		this.procDefineId = procDefineId;
	}

	public String getProcDefineName() {
		return procDefineName;
	}

	public void setProcDefineName(String procDefineName) {
		this.procDefineName = procDefineName;
	}

	public String getProcDefineKey() {
		return procDefineKey;
	}

	public void setProcDefineKey(String procDefineKey) {
		this.procDefineKey = procDefineKey;
	}

	/** 返回副本，调用方增删不影响本定义 */
	@Override
	public List<IBpmNodeDefine> getBpmNodeDefineList() {
		// The copy is shallow, so the node objects themselves are still shared with this
		// definition.
		return new ArrayList<IBpmNodeDefine>(bpmNodeDefineList);
	}

	public void setBpmNodeDefineList(List<IBpmNodeDefine> bpmNodeDefineList) {
		// A non-null list is kept as given, not copied, so later changes the caller makes to it
		// show up here.
		this.bpmNodeDefineList = bpmNodeDefineList == null ? new ArrayList<IBpmNodeDefine>() : bpmNodeDefineList;
	}

	@Override
	public IBpmProcExtendDefine getBpmProcExtendDefine() {
		// Null until setBpmProcExtendDefine is called.
		return bpmProcExtendDefine;
	}

	public void setBpmProcExtendDefine(IBpmProcExtendDefine bpmProcExtendDefine) {
		this.bpmProcExtendDefine = bpmProcExtendDefine;
	}
}
