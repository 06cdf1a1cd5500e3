package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmOperNotify;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;

/**
 * 流程通知 repository。
 */
public interface BpmOperNotifyRepository extends IRepository<String, BpmOperNotifyPo, BpmOperNotify> {

	/** 通知连同其接收人。 */
	BpmOperNotifyPo loadCascade(String id);

	/** 接收人是否已读该通知：Y/N，没有接收记录时为 Y。 */
	String isRead(String mainId, String recId);
}
