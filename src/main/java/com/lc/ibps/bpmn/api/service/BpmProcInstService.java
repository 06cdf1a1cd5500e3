package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/**
 * 流程实例服务。
 */
public interface BpmProcInstService {

	/** 流程实例是否挂起。 */
	boolean isSuspendByInst(String instId);

	IBpmProcInst getProcInst(String instId);

	/** 按引擎实例ID取流程实例。 */
	IBpmProcInst getProcInstByBpmnInst(String bpmnInstId);

	void suspendProcInst(String bpmnInstId);

	void recoverProcInst(String bpmnInstId);
}
