/*
 * Persists operation log records, looking up its write and query DAOs from the application context
 * in init.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmOperLogDao;
import com.lc.ibps.bpmn.persistence.dao.BpmOperLogQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service
@Scope("prototype")
public class BpmOperLog extends AbstractDomain<String,BpmOperLogPo> {
	
	private BpmOperLogDao bpmOperLogDao=null;
	private BpmOperLogQueryDao bpmOperLogQueryDao=null;
				
	@Override
	protected void init() {
		this.bpmOperLogDao=AppUtil.getBean(BpmOperLogDao.class);
		this.bpmOperLogQueryDao=AppUtil.getBean(BpmOperLogQueryDao.class);		
		this.setDao(this.bpmOperLogDao);
	}

	@Override
	protected void onSave() {
		if(BeanUtils.isNotEmpty(getId())){
			// When an id is already set, the record is flagged new only if no row with that id
			// exists yet; without an id the flag is left unchanged.
			setNewFlag(BeanUtils.isEmpty(this.bpmOperLogQueryDao.get(getId())));
		}
	}
	
}
