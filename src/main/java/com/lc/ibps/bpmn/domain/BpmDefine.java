/*
 * Domain object for process definitions. It is transactional at class level, so the definition
 * row, its XML row and the main-version switch commit or roll back together. create writes the
 * definition through the base class and then writes the XML under the same id.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineDao;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 流程定义领域对象：定义记录与其 BPMN XML（IBPS_BPM_DEFINE_XML，同 id）。
 */
@Service
@Scope("prototype")
@Transactional
public class BpmDefine extends AbstractDomain<String, BpmDefinePo> {

	@Resource
	private BpmDefineDao bpmDefineDao;
	@Resource
	private BpmDefineXmlDao bpmDefineXmlDao;

	@Override
	protected void init() {
		setDao(bpmDefineDao);
	}

	/**
	 * 新增定义及其XML；主版本（isMain 为 Y）新增后，同一key的其他版本改为非主版本。
	 */
	@Override
	public void create() {
		// The XML row below takes its id from the data after this base create, so this call must
		// come first.
		super.create();
		BpmDefinePo po = getData();
		BpmDefineXmlPo xmlPo = new BpmDefineXmlPo();
		xmlPo.setId(po.getId());
		xmlPo.setBpmnXml(po.getBpmnXml());
		bpmDefineXmlDao.create(xmlPo);
		// Only the exact string "Y" triggers the switch. updateNotMain receives the key and this
		// id, so the other versions of the key are changed and this one is kept as main.
		if ("Y".equals(po.getIsMain())) {
			bpmDefineDao.updateNotMain(po.getDefKey(), po.getId());
		}
	}

	/**
	 * 更新定义的 BPMN XML。
	 */
	public void updateBpmXmlPo(BpmDefineXmlPo bpmDefineXmlPo) {
		bpmDefineXmlDao.update(bpmDefineXmlPo);
	}
}
