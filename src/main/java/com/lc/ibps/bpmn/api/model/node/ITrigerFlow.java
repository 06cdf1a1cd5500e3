package com.lc.ibps.bpmn.api.model.node;

/**
 * 节点动作触发的流程（标记接口）。
 */
public interface ITrigerFlow {
}
