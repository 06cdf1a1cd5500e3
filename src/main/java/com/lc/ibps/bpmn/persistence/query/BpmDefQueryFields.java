package com.lc.ibps.bpmn.persistence.query;

/**
 * 流程定义查询的字段条件（BpmDefineRepository.query/find 的参数类型）。
 */
public class BpmDefQueryFields {
}
