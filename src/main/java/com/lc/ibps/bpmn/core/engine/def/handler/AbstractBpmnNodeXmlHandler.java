/*
 * Base for handlers that rewrite one section of a stored process definition's BPMN XML and persist
 * the result. saveBpmnNodeXml asks the subclass's genNewXml for the complete new document. It then
 * passes that document to updateXml, which stores it on the definition's XML record and evicts the
 * cached definition built from the definition id. The two-argument save passes an empty node id
 * through to the subclass. getNodeList gives subclasses the start, user-task and sign-task nodes,
 * including those inside subprocesses.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.define.IBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.model.define.BpmProcDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmDefineXmlRepository;
import com.lc.ibps.components.cache.CacheKeyGenerator;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * bpmn 节点xml文件编译类。
 */
@Transactional
public abstract class AbstractBpmnNodeXmlHandler<T> implements IBpmnNodeXmlHandler<T> {
	
	/**
	 * Built from getClass(), so log entries carry the concrete handler's name rather than this
	 * base class.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());
	
	@Resource
	protected IBpmDefineReader bpmDefineReader;
	
	/** 流程定义xml repository. */
	@Resource
	protected BpmDefineXmlRepository bpmDefineXmlRepository;
	
	@Resource
	protected BpmDefineRepository bpmDefineRepository;
	
	@Resource
	protected BpmDefine bpmDefineDomain;
	
	@Resource
	protected ICache<BpmProcDefine> iCache;
	@Resource
	private CacheKeyGenerator cacheKeyGenerator;

	@Override
	public void saveBpmnNodeXml(String defId, T t) {
		saveBpmnNodeXml(defId, "", t);
	}
	
	@Override
	public void saveBpmnNodeXml(String defId, String nodeId, T t) {
		String newXml = genNewXml(defId, nodeId, t);
		// 保存到定义中
		updateXml(defId, newXml);
	}

	/**
	 * 更新文档XML
	 * 
	 * @param defId
	 * @param newXml
	 */
	protected void updateXml(String defId, String newXml) {
		// The whole BPMN text of the record is replaced, so newXml must be the complete document
		// and not just the changed section.
		BpmDefineXmlPo bpmDefineXmlPo = bpmDefineXmlRepository.get(defId);
		bpmDefineXmlPo.setBpmnXml(newXml);
		bpmDefineDomain.updateBpmXmlPo(bpmDefineXmlPo);
		// 清除缓存
		CacheKey cacheKey = cacheKeyGenerator.generate("procdef_" + defId);
		// The cached definition for this id is removed after the write, so the old cached copy is
		// not kept alongside the new XML.
		iCache.delByKey(cacheKey.getDefKey());
	}

	/**
	 * 根据参数值生成xml bpmn文件。
	 * 
	 * @param defId
	 * @param nodeId
	 * @param t
	 * @return
	 */
	protected abstract String genNewXml(String defId, String nodeId, T t);
	
	/**
	 * Works only on the XML string it is given, with no repository read or write, so a caller can
	 * transform XML it already holds.
	 */
	public abstract String genNewXmlByBpmnXml(String bpmnXml, String nodeId, T t);
	
	protected List<IBpmNodeDefine> getNodeList(String defId) {
		List<IBpmNodeDefine> nodeList = bpmDefineReader.findNodeWithSubProcess(defId);

		List<IBpmNodeDefine> realNodeList = new ArrayList<IBpmNodeDefine>();
		// Other node types are dropped; e.g. start, two user tasks, a gateway and an end event
		// yield three nodes.
		for (IBpmNodeDefine node : nodeList) {
			if (NodeType.START.equals(node.getType())
					|| NodeType.USERTASK.equals(node.getType())
					|| NodeType.SIGNTASK.equals(node.getType())) {
				realNodeList.add(node);
			}
		}

		return realNodeList;
	}
}
