/*
 * Declares the repository for operation-notification receivers over String keys; its one added
 * lookup returns the receiver entities linked to a main id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmOperNotifyRecer;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

import java.util.List;

/**
 * 
 *<pre>
 *
 * 描述：bpm_operatio_notify_recer 操作提醒时间节点接收表repository持久层
 *</pre>
 */
public interface BpmOperNotifyRecerRepository extends IRepository<String,BpmOperNotifyRecerPo, BpmOperNotifyRecer> {
	List<BpmOperNotifyRecerPo> findByMainId(String id);
}
