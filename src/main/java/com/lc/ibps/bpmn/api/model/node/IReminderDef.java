package com.lc.ibps.bpmn.api.model.node;

/**
 * 节点的催办定义（标记接口）。
 */
public interface IReminderDef {
}
