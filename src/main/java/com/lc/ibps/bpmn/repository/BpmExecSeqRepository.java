/*
 * Declares the execution-sequence repository, whose three list lookups find sequence entities by
 * target execution, source execution or source process execution id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmExecSeq;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

import java.util.List;

public interface BpmExecSeqRepository extends IRepository<String, BpmExecSeqPo, BpmExecSeq> {
	List<BpmExecSeqPo> findByTargetExecId(String id);
	List<BpmExecSeqPo> findBySrcExecId(String id);
	List<BpmExecSeqPo> findBySrcProcExecId(String id);
}
