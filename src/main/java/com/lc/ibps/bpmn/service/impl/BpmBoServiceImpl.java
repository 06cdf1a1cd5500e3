/*
 * Loads the business data of a process instance. The instance's first business link gives a
 * business object code and key, and a direct SQL query reads the stored data for that pair.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.model.BoDef;
import com.lc.ibps.base.bo.model.DataObject;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;
import com.lc.ibps.bpmn.repository.BpmBusRelRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 流程业务数据服务：实例关联（IBPS_BPM_BUS_REL）的表单标识即业务对象编码，业务主键指向
 * IBPS_BO_DATA 中以 JSON 保存的业务数据。
 */
@Service("bpmBoService")
public class BpmBoServiceImpl implements BpmBoService {

	@Resource
	private BpmBusRelRepository bpmBusRelRepository;
	@Resource
	private JdbcTemplate jdbcTemplate;

	/**
	 * 实例的第一个业务关联的数据；实例没有业务关联时为不属于任何业务对象的空数据。
	 */
	@Override
	public IDataObject getDataByInst(IBpmProcInst procInst) {
		List<BpmBusRelPo> rels = bpmBusRelRepository.getByInst(procInst.getId());
		if (BeanUtils.isEmpty(rels)) {
			// The empty result has an empty code and name, and null data.
			return new DataObject(new BoDef("", ""), null);
		}
		BpmBusRelPo rel = rels.get(0);
		String code = rel.getFormIdentity();
		// Uses bound parameters. When several rows match, the first is used; when none match, the
		// data is null.
		List<String> data = jdbcTemplate.queryForList("SELECT DATA FROM IBPS_BO_DATA WHERE BO_CODE = ? AND ID = ?",
				String.class, code, rel.getBusinessKey());
		// The code serves as both the code and the name of the business object.
		return new DataObject(new BoDef(code, code), data.isEmpty() ? null : data.get(0));
	}
}
