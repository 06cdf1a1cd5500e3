package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.List;

/**
 * Read-side DAO for countersign records; the deprecated methods have overloads that add a custom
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
	 * The methods from here on repeat the deprecated lookups with an added custom argument that
	 * further scopes the match.
	 */
	List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId, String custom);
    List<BpmTaskSignPo> getByInstNodeIdx(String instId, String nodeId,Integer sortIndex,String custom);
    Integer getMaxByInstNode(String instId, String nodeId, String custom) ;
    List<BpmTaskSignPo> findResByInstNode(String instId, String nodeId, String custom);
    BpmTaskSignPo getByTaskId(String taskId, String custom);
	/**
	 * Returns all countersign records that share the given custom value.
	 */
	List<BpmTaskSignPo> findByBatch(String custom);

	/**
	 * Returns the record at one sortIndex position among records sharing the custom value.
	 */
	BpmTaskSignPo getByBatchIdx(String custom, Integer sortIndex);
	
	/**
	 * Returns true or false for the given child id.
	 */
	boolean isSign(String childId);

	List<BpmTaskSignPo> findByInstNode(String instId, String nodeId);

	List<BpmTaskSignPo> findByTaskId(String taskId);

}
