package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;

import java.util.List;

/**
 * 引擎执行（ACT_RU_EXECUTION）查询 DAO。
 */
public interface ActExecutionQueryDao extends IQueryDao<String, ActExecutionPo> {

	/** 由该引擎实例的执行启动的子流程实例 id。 */
	List<String> getBySuperId(String parentInstId);

	/** 子执行的 id。 */
	List<String> getByParentId(String parentId);

	/** 这些流程实例（引擎实例 id 或流程实例 id）的全部执行 id。 */
	List<String> getByInstList(List<String> instIds);
}
