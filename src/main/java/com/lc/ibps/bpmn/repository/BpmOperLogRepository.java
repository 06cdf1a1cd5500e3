package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmOperLog;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

/**
 *
 * <pre>
 * 描述：操作日志 流程操作执行记录表repository持久层
 * </pre>
 */
public interface BpmOperLogRepository extends IRepository<String, BpmOperLogPo, BpmOperLog> {

}
