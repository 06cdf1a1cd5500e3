package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

/**
 * Write-side DAO for notify receiver rows, which are child rows of a notify record linked through
 * mainId.
 */
public interface BpmOperNotifyRecerDao  extends IDao<String, BpmOperNotifyRecerPo> {

	/**
	 * 根据主键Id删除相关的子表数据
	 * @param mainId 数据主键Id
	 */
	void deleteByMainId(String mainId);

    /**
     * 设置读取状态
     * @param recId 接收人id
     * @param mainId 主键id
     */
    void read(String mainId, String recId);
}
