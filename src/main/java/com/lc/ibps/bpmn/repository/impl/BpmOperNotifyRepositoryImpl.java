/*
 * Spring repository for operation notifications that wraps BpmOperNotifyPo rows in BpmOperNotify
 * domain objects taken from the application context and gives AbstractRepository the notification
 * query DAO for its inherited reads. Two extra lookups use the recipient table: loadCascade fills
 * a notification with its recipients, and isRead reports one recipient's read flag.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmOperNotify;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyRecerQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmOperNotifyRepositoryImpl extends AbstractRepository<String, BpmOperNotifyPo, BpmOperNotify> implements BpmOperNotifyRepository {
	@Resource
	private BpmOperNotifyQueryDao bpmOperNotifyQueryDao;
	/**
	 * Query DAO for recipient rows, which are keyed by the id of their notification as main id.
	 */
	@Resource
	private BpmOperNotifyRecerQueryDao bpmOperNotifyRecerQueryDao;


	@Override
	public BpmOperNotify newInstance() {
		BpmOperNotifyPo bpmOperNotifyPo = new BpmOperNotifyPo();
		BpmOperNotify bpmOperNotify = AppUtil.getBean(BpmOperNotify.class);
		bpmOperNotify.setData(bpmOperNotifyPo);
		return bpmOperNotify;
	}
	
	@Override
	public BpmOperNotify newInstance(BpmOperNotifyPo po) {
		BpmOperNotify bpmOperNotify = AppUtil.getBean(BpmOperNotify.class);
		bpmOperNotify.setData(po);
		return bpmOperNotify;
	}

	@Override
	protected IQueryDao<String, BpmOperNotifyPo> getQueryDao() {
		return bpmOperNotifyQueryDao;
	}
	
	@Override
	public BpmOperNotifyPo loadCascade(String id) {
		BpmOperNotifyPo po=null;
		// An empty or null id, or one with no matching row, returns null.
		if(StringUtil.isNotEmpty(id)){
			po=bpmOperNotifyQueryDao.get(id);
			if(po==null) return null;
			// Recipients are looked up with the same id, because each recipient row stores its
			// notification's id as its main id.
			po.setBpmOperNotifyRecerPoList(bpmOperNotifyRecerQueryDao.findByMainId(id));
		}
		return po;
	}

	@Override
	public String isRead(String mainId,String recId) {
		// Only the first matching row is read, and a recipient with no row counts as already read
		// and gives "Y".
		List<BpmOperNotifyRecerPo> bpmOperNotifyRecerPoList=bpmOperNotifyRecerQueryDao.findByMainIdRecId(mainId,recId);
		if(BeanUtils.isEmpty(bpmOperNotifyRecerPoList)){
			return "Y";
		}
		return bpmOperNotifyRecerPoList.get(0).getIsRead();
	}
}
