package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

/**
 * 执行序列 DAO；新增时没有主键的先生成一个。
 */
public interface BpmExecSeqDao extends IDao<String, BpmExecSeqPo> {
}
