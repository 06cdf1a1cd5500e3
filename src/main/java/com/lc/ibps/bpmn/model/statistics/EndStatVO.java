package com.lc.ibps.bpmn.model.statistics;

/**
 * 已结束流程实例按流程定义的统计行。
 */
public class EndStatVO extends ProcDefStatVO {
}
