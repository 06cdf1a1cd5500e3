package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

import java.util.List;

/**
 * Read-side DAO for notify receiver rows; lookups go through the parent notify id (mainId), alone
 * or paired with a receiver id.
 */
public interface BpmOperNotifyRecerQueryDao  extends IQueryDao<String, BpmOperNotifyRecerPo> {

	/**
	 * 根据主键Id查询相关的子表数据
	 * @param mainId 数据主键Id
	 * @return java.util.List<BpmOperNotifyRecerPo> 操作消息接收人列表信息实体列表
	 */
	List<BpmOperNotifyRecerPo> findByMainId(String mainId);

    /**
     * 查询发送人接收人是否存在
     * @param recId 接收人id
     * @param mainId 主键id
     * @return 接收人记录列表
     */
    List<BpmOperNotifyRecerPo> findByMainIdRecId(String mainId, String recId);
}
