/*
 * Persists the receiver rows of operation notices, with write and query DAOs taken from the
 * application context in init.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyRecerDao;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyRecerQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service
@Scope("prototype")
public class BpmOperNotifyRecer extends AbstractDomain<String,BpmOperNotifyRecerPo> {
	
	private BpmOperNotifyRecerDao bpmOperNotifyRecerDao=null;
	private BpmOperNotifyRecerQueryDao bpmOperNotifyRecerQueryDao=null;
				
	@Override
	protected void init() {
		this.bpmOperNotifyRecerDao=AppUtil.getBean(BpmOperNotifyRecerDao.class);
		this.bpmOperNotifyRecerQueryDao=AppUtil.getBean(BpmOperNotifyRecerQueryDao.class);		
		this.setDao(this.bpmOperNotifyRecerDao);
	}

	@Override
	protected void onSave() {
		if(BeanUtils.isNotEmpty(getId())){
			// When an id is set, the row is flagged new only if the query DAO finds no row with
			// that id, so an existing id leads to an update.
			setNewFlag(BeanUtils.isEmpty(this.bpmOperNotifyRecerQueryDao.get(getId())));
		}
	}
	
}
