/*
 * Reads process definition records and deploys new BPMN XML. Deploy parses the XML into a process
 * and deploys the text to the Activiti engine. It then fetches the engine definition that the
 * deployment created and saves a local record holding both engine IDs and the next version number.
 * The other lookups pass straight to the repository, except the keyed lookup with an XML flag,
 * which builds a query map and takes the first match.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.core.xml.element.Process;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.xml.bind.JAXBException;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 流程定义服务：读取定义，存储并部署定义。
 */
@Service
@Transactional
public class BpmDefineServiceImpl implements BpmDefineService {

	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private RepositoryService repositoryService;

	@Override
	public IBpmDefine getBpmDefinitionByDefId(String defId) {
		return bpmDefineRepository.get(defId);
	}

	@Override
	public IBpmDefine getBpmDefinitionByDefKey(String defKey) {
		return bpmDefineRepository.getByDefKey(defKey);
	}

	@Override
	public IBpmDefine getBpmDefinitionByDefKey(String defKey, boolean withXml) {
		// A null key returns null without running a query.
		if (defKey == null) {
			return null;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("defKey", defKey);
		// Only rows flagged as the main version match, and deploy writes that flag on every new
		// record.
		params.put("isMain", "Y");
		params.put("withXml", withXml);
		List<BpmDefinePo> list = bpmDefineRepository.findByMap(params);
		// An empty result gives null; with several rows, the first in the repository's order wins.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public IBpmDefine getByBpmnDefId(String bpmnDefId) {
		return bpmDefineRepository.getByBpmnDefId(bpmnDefId);
	}

	/**
	 * 定义key、名称取自流程（process 的 id、name），版本为该key已有的最大版本加一；
	 * 部署与存储在同一事务中。
	 */
	@Override
	public IBpmDefine deploy(String bpmnXml) {
		Process process;
		try {
			// Both parse failures become a BaseException that carries only the message text.
			process = BpmnXmlUtil.getProcess(BpmnXmlUtil.getDefinitionsByXml(bpmnXml));
		} catch (JAXBException | IOException e) {
			throw new BaseException("流程定义XML解析失败：" + e.getMessage());
		}
		if (process == null) {
			throw new BaseException("流程定义XML中没有流程");
		}
		String defKey = process.getId();
		// The resource name is the process id plus ".bpmn20.xml", a suffix the engine parses as
		// BPMN; key "leave" gives "leave.bpmn20.xml".
		Deployment deployment = repositoryService.createDeployment().name(process.getName())
				.addString(defKey + ".bpmn20.xml", bpmnXml).deploy();
		// singleResult expects the deployment to contain exactly one process definition; Activiti
		// throws if the query finds more than one.
		ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery()
				.deploymentId(deployment.getId()).singleResult();

		Integer maxVersion = bpmDefineRepository.getMaxVersion(defKey);
		BpmDefinePo po = new BpmDefinePo();
		po.setName(process.getName());
		po.setDefKey(defKey);
		// With versions 1 to 3 already stored, the max is 3 and the new record gets 4; a key with
		// no rows gets null and so version 1.
		po.setVersion(maxVersion == null ? 1 : maxVersion + 1);
		po.setIsMain("Y");
		po.setBpmnDefId(processDefinition.getId());
		po.setBpmnDeployId(deployment.getId());
		// The creator is the user in the current request context, not a parameter.
		po.setCreateBy(ContextUtil.getCurrentUserId());
		po.setCreateTime(new Date());
		po.setBpmnXml(bpmnXml);
		bpmDefineRepository.newInstance(po).create();
		return po;
	}
}
