package com.lc.ibps.bpmn.model.statistics;

/**
 * 待办任务按流程定义的统计行。
 */
public class PandingStatVO extends ProcDefStatVO {
}
