/*
 * Stores operation notices and their receiver rows, keeps both in step on save and delete, and
 * marks notices read per user.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyDao;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyRecerDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service
@Scope("prototype")
public class BpmOperNotify extends AbstractDomain<String,BpmOperNotifyPo> {
	
	private BpmOperNotifyDao bpmOperNotifyDao=null;
	private BpmOperNotifyQueryDao bpmOperNotifyQueryDao=null;
	
	private BpmOperNotifyRecerDao bpmOperNotifyRecerDao=null;
				
	@Override
	protected void init() {
		this.bpmOperNotifyDao=AppUtil.getBean(BpmOperNotifyDao.class);
		this.bpmOperNotifyQueryDao=AppUtil.getBean(BpmOperNotifyQueryDao.class);		
		
		this.bpmOperNotifyRecerDao=AppUtil.getBean(BpmOperNotifyRecerDao.class);
		this.setDao(this.bpmOperNotifyDao);
	}

	@Override
	protected void onSave() {
		if(BeanUtils.isNotEmpty(getId())){
			setNewFlag(BeanUtils.isEmpty(this.bpmOperNotifyQueryDao.get(getId())));
		}
	}

	public void saveCascade() {
		
		// The notice is saved first so that its id exists before receiver rows are linked to it.
		save();
		// With delBeforeSave set, the old receivers are cleared and replaced by the list;
		// otherwise the list's receivers are added to any already stored.
		if(getData().isDelBeforeSave()){
			this.bpmOperNotifyRecerDao.deleteByMainId(this.getId());
		}
	
		if(BeanUtils.isNotEmpty(getData().getBpmOperNotifyRecerPoList())){
			for(BpmOperNotifyRecerPo po:getData().getBpmOperNotifyRecerPoList()){
				po.setNotifyId(this.getId());
				this.bpmOperNotifyRecerDao.create(po);
			}
		}
	}

	public void deleteByIdsCascade(String[] aryIds) {
		for(String id:aryIds){
			// Receiver rows are removed per notice id before the notices themselves.
			this.bpmOperNotifyRecerDao.deleteByMainId(id);
		}
		deleteByIds(aryIds);
	}

	public void read(String notifyId) {
		// Uses the current user from the request context as the reader.
		read(notifyId,ContextUtil.getCurrentUserId());
	}
	
	public void read(String[] notifyIds) {
		// A null or empty array does nothing; otherwise each id is marked read one by one.
		if(BeanUtils.isEmpty(notifyIds)) return;
		for(String notifyId:notifyIds) {
			read(notifyId);
		}
	}

	public void read(String notifyId,String userId) {
		// The read state is recorded on the receiver row for this notice and user.
		this.bpmOperNotifyRecerDao.read(notifyId, userId);
	}
	
	public void read(String[] notifyIds,String userId) {
		if(BeanUtils.isEmpty(notifyIds)) return;
		for(String notifyId:notifyIds) {
			read(notifyId,userId);
		}
	}
	
}
