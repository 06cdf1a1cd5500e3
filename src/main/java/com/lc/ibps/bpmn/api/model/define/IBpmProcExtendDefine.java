/*
 * Gives access to BpmDefineAttributes, the process-level flags.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * 流程定义的扩展定义（流程级设置）。
 */
public interface IBpmProcExtendDefine {

	BpmDefineAttributes getExtendAttributes();
}
