/*
 * Declares the repository that links business table rows to process instances, keyed by String
 * ids.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmBusRel;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import java.util.List;

/**
 *
 *<pre>
 *描述：bpm_bus_rel  业务数据表名和数据key和流程实例id关系表repository持久层
 *</pre>
 */
public interface BpmBusRelRepository extends IRepository<String, BpmBusRelPo, BpmBusRel> {
	/**
	 * Takes both table name and business key, since a key alone need not be unique across tables.
	 */
	BpmBusRelPo getByBusKey(String busTable,String busKey);
	/**
	 * Returns a list because one instance can hold several relations.
	 */
	List<BpmBusRelPo> getByInst(String instId);
}
