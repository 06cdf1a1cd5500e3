package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.ActExecution;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;

/**
 *
 * <pre>
 * 描述：流程执行 执行中的流程实例repository
 * </pre>
 */
public interface ActExecutionRepository extends IRepository<String, ActExecutionPo, ActExecution> {

}
