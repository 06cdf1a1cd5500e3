/*
 * Looks up execution sequence rows by their target execution, source execution or source process
 * execution.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

import java.util.List;

/**
 * 执行序列查询 DAO；列表按创建时间升序。
 */
public interface BpmExecSeqQueryDao extends IQueryDao<String, BpmExecSeqPo> {

	/**
	 * Sequence rows whose target is this execution.
	 */
	List<BpmExecSeqPo> findByTargetExecId(String targetExecId);

	List<BpmExecSeqPo> findBySrcExecId(String srcExecId);

	List<BpmExecSeqPo> findBySrcProcExecId(String srcProcExecId);
}
