/*
 * Task change assignee DAO that adds deleting every child row linked to one main record id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

public interface BpmTaskChangeAssignDao  extends IDao<String, BpmTaskChangeAssignPo> {

	/**
	 * 根据主键Id删除相关的子表数据
	 * @param mainId 数据主键Id
	 */
	void deleteByMainId(String mainId);
}
