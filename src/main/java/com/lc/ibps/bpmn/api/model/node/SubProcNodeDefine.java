/*
 * Base node definition that holds a separate definition for the embedded sub-process, so its nodes
 * are not in the parent definition's top-level node list.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;

/**
 * 内嵌子流程节点定义：子流程内的节点放在子流程定义中。
 */
public class SubProcNodeDefine extends BaseNodeDefine {

	private IBpmProcDefine<IBpmProcExtendDefine> bpmChildProcDefine;

	public IBpmProcDefine<IBpmProcExtendDefine> getBpmChildProcDefine() {
		return bpmChildProcDefine;
	}

	public void setBpmChildProcDefine(IBpmProcDefine<IBpmProcExtendDefine> bpmChildProcDefine) {
		this.bpmChildProcDefine = bpmChildProcDefine;
	}
}
