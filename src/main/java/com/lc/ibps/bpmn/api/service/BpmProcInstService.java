/*
 * Starts, loads, suspends and resumes process instances. It maps between this program's instance
 * ids and the engine's instance ids.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.cmd.ProcInstCmd;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/**
 * 流程实例服务。
 */
public interface BpmProcInstService {

	/** 启动流程实例：生成实例记录并绑定命令，再启动引擎实例，返回流程实例。 */
	IBpmProcInst startProcInst(ProcInstCmd cmd);

	/** 流程实例是否挂起。 */
	boolean isSuspendByInst(String instId);

	IBpmProcInst getProcInst(String instId);

	/** 按引擎实例ID取流程实例。 */
	IBpmProcInst getProcInstByBpmnInst(String bpmnInstId);

	/**
	 * Takes the engine instance id, not this program's instance id; recoverProcInst does the same.
	 */
	void suspendProcInst(String bpmnInstId);

	void recoverProcInst(String bpmnInstId);
}
