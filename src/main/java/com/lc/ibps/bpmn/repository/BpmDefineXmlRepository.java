/*
 * Declares the process-definition XML repository, adding nothing beyond the String-keyed generic
 * repository contract.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmDefineXml;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

public interface BpmDefineXmlRepository extends IRepository<String, BpmDefineXmlPo, BpmDefineXml> {

}
