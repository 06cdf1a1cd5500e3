/*
 * Parsed definition generic in its extension type, so callers get a typed getBpmProcExtendDefine
 * result without casting.
 */
package com.lc.ibps.bpmn.api.model.define;

import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.List;

/**
 * 解析后的流程定义：节点列表与扩展定义。
 *
 * @param <T> 扩展定义的类型
 */
public interface IBpmProcDefine<T extends IBpmProcExtendDefine> {

	/** 顶层节点，每次返回新的可修改列表 */
	List<IBpmNodeDefine> getBpmNodeDefineList();

	T getBpmProcExtendDefine();
}
