package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.ActHiTaskInst;
import com.lc.ibps.bpmn.persistence.entity.ActHiTaskInstPo;

/**
 *
 * <pre>
 *  流程task实例  )repository持久层
 * </pre>
 */
public interface ActHiTaskInstRepository extends IRepository<String, ActHiTaskInstPo, ActHiTaskInst> {

}
