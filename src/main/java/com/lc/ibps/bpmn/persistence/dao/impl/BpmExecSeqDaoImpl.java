/*
 * Write access to execution sequence rows; create assigns an id when the caller left it empty,
 * then runs the base insert.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

import org.springframework.stereotype.Repository;

/**
 * 执行序列 DAO。
 */
@Repository
public class BpmExecSeqDaoImpl extends MyBatisDaoImpl<String, BpmExecSeqPo> implements BpmExecSeqDao {

	@Override
	public String getNamespace() {
		return BpmExecSeqPo.class.getName();
	}

	/**
	 * 复制出来的序列会清空主键再新增，这里补上。
	 */
	@Override
	public void create(BpmExecSeqPo entity) {
		// Only a missing or empty id is replaced with a new one from UniqueIdUtil; an id that is
		// already set is inserted unchanged.
		if (StringUtil.isEmpty(entity.getId())) {
			entity.setId(UniqueIdUtil.getId());
		}
		super.create(entity);
	}
}
