package com.lc.ibps.bpmn.model.statistics;

/**
 * 运行中流程实例按流程定义的统计行。
 */
public class RunningStatVO extends ProcDefStatVO {
}
