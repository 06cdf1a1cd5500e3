/*
 * Query DAO for task change assignee rows; findByMainId reads the child rows that
 * BpmTaskChangeAssignDao.deleteByMainId removes, so both key on the same main id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

import java.util.List;

public interface BpmTaskChangeAssignQueryDao  extends IQueryDao<String, BpmTaskChangeAssignPo> {

	/**
	 * 根据主键Id查询相关的子表数据
	 * @param mainId 数据主键Id
	 * @return java.util.List<BpmTaskChangeAssignPo> 流程任务转授执行人或者委托人列表信息实体列表
	 */
	List<BpmTaskChangeAssignPo> findByMainId(String mainId);
}
