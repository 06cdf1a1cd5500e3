/*
 * Prototype-scoped, transactional domain object for BpmDefineXmlPo records keyed by String. Its
 * only logic is init, which fetches the BpmDefineXmlDao bean from the application context and
 * registers it as the inherited base class's data access object.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：com.lc.ibps.bpmn.domain 包的领域服务类
 * </pre>
 * 
 */
@Scope("prototype")
@Transactional
public class BpmDefineXml extends AbstractDomain<String, BpmDefineXmlPo> {
    private  BpmDefineXmlDao bpmDefineXmlDao = null;

	@Override
	protected void init() {
		bpmDefineXmlDao = AppUtil.getBean(BpmDefineXmlDao.class);
		setDao(bpmDefineXmlDao);
	}
	
}
