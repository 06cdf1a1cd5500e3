package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.domain.BpmInstHis;
import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

import java.util.List;

/**
 *
 *<pre>
 *描述：bpm_inst_his  历史流程流程实例表,已归档和以删除repository持久层
 *</pre>
 */
public interface BpmInstHisRepository extends IRepository<String, BpmInstHisPo, BpmInstHis> {
	/**
	 * 根据流程实例ID获取流程定义ID。
	 * @param instId
	 * @return
	 */
	String getDefIdByInst(String instId,boolean isTop);
	/**
	 * 获取最顶层流程实例
	 * @param instId
	 * @return
	 */
	IBpmProcInst getTopBpmProcInst(String instId);

	/**
	 * isTop switches the lookup between direct children and the instance with all its descendants.
	 */
	List<BpmInstHisPo> findByParentId(String parentId,boolean isTop);

	/**
	 * Same lookup as findByParentId but returns only the ids.
	 */
	List<String> findIdsByParentId(String parentId,boolean isTop);

	//流程实例结束统计
	List<EndStatVO> queryEndStat(QueryFilter queryFilter, String defKey, boolean isCreator);

}
