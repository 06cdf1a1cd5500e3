package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.List;

/**
 * Read-side DAO for countersign records; the deprecated methods have overloads that add an extra
 * key.
 */
public interface BpmTaskSignQueryDao  extends IQueryDao<String, BpmTaskSignPo> {

	@Deprecated
    List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId);
	@Deprecated
    List<BpmTaskSignPo> getByInstNodeIdx(String instId, String nodeId, Integer sortIndex);

	@Deprecated
    Integer getMaxByInstNode(String instId, String nodeId) ;
	@Deprecated
    List<BpmTaskSignPo> findResByInstNode(String instId, String nodeId);
	@Deprecated
    BpmTaskSignPo getByTaskId(String taskId);

	/**
	 * Overload of the deprecated single-argument form that also narrows the lookup by an index.
	 */
	BpmTaskSignPo getByTaskId(String taskId, Integer idx);
	
	/**
	 * The methods from here on repeat the deprecated lookups with an added batch argument (a
	 * qualified id for getByTaskId) that further scopes the match.
	 */
	List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId, String batch);
    List<BpmTaskSignPo> getByInstNodeIdx(String instId, String nodeId,Integer sortIndex,String batch);
    Integer getMaxByInstNode(String instId, String nodeId, String batch) ;
    List<BpmTaskSignPo> findResByInstNode(String instId, String nodeId, String batch);
    BpmTaskSignPo getByTaskId(String taskId, String qualifiedId);
	/**
	 * Returns all countersign records that share the given batch.
	 */
	List<BpmTaskSignPo> findByBatch(String batch);

	/**
	 * Returns the record at one sortIndex position among records sharing the batch.
	 */
	BpmTaskSignPo getByBatchIdx(String batch, Integer sortIndex);
	
	/**
	 * Returns true when at least one countersign record exists for the given task id.
	 */
	boolean isSign(String taskId);

	List<BpmTaskSignPo> findByInstNode(String instId, String nodeId);

	List<BpmTaskSignPo> findByTaskId(String taskId);

}
