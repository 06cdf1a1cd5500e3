package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.ActTask;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

/**
 *
 *<pre>
 *描述：流程实例 任务表(工作流活动的任务节点)repository持久层
 *</pre>
 */
public interface ActTaskRepository extends IRepository<String, ActTaskPo, ActTask> {
	
}
