package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

/**
 * 常用审批语 DAO。
 */
public interface BpmCommonStatmentDao extends IDao<String, BpmCommonStatmentPo> {

	/**
	 * 用户在该动作下内容相同的常用语，使用次数加一。
	 */
	void updataTimes(String action, String userId, String content);
}
