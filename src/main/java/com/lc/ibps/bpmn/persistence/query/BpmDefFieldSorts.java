package com.lc.ibps.bpmn.persistence.query;

/**
 * 流程定义查询的字段排序（BpmDefineRepository.find 的参数类型）。
 */
public class BpmDefFieldSorts {
}
