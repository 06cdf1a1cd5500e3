/*
 * Declares operations for users' stored opinions (流程意见), which are phrases keyed by action name
 * and user id: saving them from an action command or a record, finding, checking existence and
 * counting uses.
 */
package com.lc.ibps.bpmn.service;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import java.util.List;

/**
 * 流程意见
 *
 */
public interface BpmCommonStatmentService {

	void save(ActionCmd actionCmd);

	List<BpmCommonStatmentPo> findByActionAndUser(String actionName, String userId);

	@Deprecated
	BpmCommonStatmentPo findDefault(String actionName, String userId);

	
	BpmCommonStatmentPo getDefault(String actionName, String userId);
	
	BpmCommonStatmentPo isExist(BpmCommonStatmentPo statment);
	/**
	 * 更新常用语使用次数
	 * @param actionName
	 * @param userId
	 * @param content
	 */
	void updataTimes(String actionName, String userId, String content);
	/**
	 * 保存意见
	 * @param statment
	 */
	String save(BpmCommonStatmentPo statment);

}
