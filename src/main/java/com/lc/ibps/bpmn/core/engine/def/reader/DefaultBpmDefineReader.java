/*
 * Answers queries about process definitions and their nodes by loading a definition from its
 * stored BPMN XML on each request and then scanning its node list. Every lookup goes through
 * getBpmProcDefine, which calls the synchronized loadBpmProcDefine, so loads on one reader
 * instance run one at a time. The cache is touched only to delete an entry. Lookups that descend
 * into subprocesses follow each subprocess node's child definition.
 */
package com.lc.ibps.bpmn.core.engine.def.reader;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SubProcNodeDefine;
import com.lc.ibps.bpmn.core.engine.def.handler.BpmProcDefineHandler;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.core.xml.element.Definitions;
import com.lc.ibps.bpmn.model.define.BpmProcDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.components.cache.CacheKeyGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * 默认流程定义查询器.
 * 
 */
@Repository
public class DefaultBpmDefineReader  implements IBpmDefineReader {

	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * Cache of parsed definitions. In this class it is used only by cleanCache, to remove an
	 * entry.
	 */
	@Resource
	private ICache<BpmProcDefine> iCache;
	@Resource
	private CacheKeyGenerator cacheKeyGenerator;

	/**
	 * When no definition can be loaded for the id, this logs a warning and returns an empty list;
	 * otherwise it returns the definition's own node list.
	 */
	public List<IBpmNodeDefine> findNode(String procDefId) {
		IBpmProcDefine bpmProcDefine = getBpmProcDefine(procDefId);
		if (BeanUtils.isEmpty(bpmProcDefine)) {
			logger.warn("流程定义不存在或已被删除！{}", procDefId);
			return Collections.emptyList();
		}
		return bpmProcDefine.getBpmNodeDefineList();
	}

	
	
	/**
	 * Drops start and end events, subprocess and call-activity nodes, and exclusive, parallel and
	 * inclusive gateways. It removes them through the iterator from the list the loaded definition
	 * returns, then returns that same list.
	 */
	public List<IBpmNodeDefine> findNodeWithoutSD(String procDefId) {
		List<IBpmNodeDefine> list = getBpmProcDefine(procDefId).getBpmNodeDefineList();
		for (Iterator<IBpmNodeDefine> it = list.iterator(); it.hasNext();) {
			IBpmNodeDefine node = it.next();
			if (node.getType().equals(NodeType.START) || node.getType().equals(NodeType.END) || node.getType().equals(NodeType.SUBPROCESS) || node.getType().equals(NodeType.CALLACTIVITY)
					|| node.getType().equals(NodeType.EXCLUSIVEGATEWAY) || node.getType().equals(NodeType.PARALLELGATEWAY) || node.getType().equals(NodeType.INCLUSIVEGATEWAY)) {
				it.remove();
			}
		}
		return list;
	}

	public List<IBpmNodeDefine> findNodeByType(String procDefId, NodeType type) {
		List<IBpmNodeDefine> list = getBpmProcDefine(procDefId).getBpmNodeDefineList();
		List<IBpmNodeDefine> result = new ArrayList<IBpmNodeDefine>();
		for (IBpmNodeDefine node : list) {
			if (node.getType().equals(type)) {
				result.add(node);
			}
		}
		return result;
	}

	/**
	 * Flattens nodes depth first, so each node comes before the nodes of its child process. For
	 * example, a top list [A, S(B, C), D] gives [A, S, B, C, D].
	 */
	@Override
	public List<IBpmNodeDefine> findNodeWithSubProcess(String procDefId) {
		List<IBpmNodeDefine> result = new ArrayList<IBpmNodeDefine>();
		List<IBpmNodeDefine> list = findNode(procDefId);
		collectWithSubProcess(list, result);
		return result;
	}

	private void collectWithSubProcess(List<IBpmNodeDefine> nodeList, List<IBpmNodeDefine> result) {
		for (IBpmNodeDefine node : nodeList) {
			result.add(node);
			if (NodeType.SUBPROCESS.equals(node.getType())) {
				IBpmProcDefine childProc = ((SubProcNodeDefine) node).getBpmChildProcDefine();
				if (childProc != null) {
					collectWithSubProcess(childProc.getBpmNodeDefineList(), result);
				}
			}
		}
	}

	/**
	 * Searches the top-level nodes first and only then the subprocess nodes collected from them,
	 * so a top-level match wins over a deeper one. Returns null when nothing matches.
	 */
	@Override
	public IBpmNodeDefine getNode(String procDefId, String nodeId) {
		List<IBpmNodeDefine> list = findNode(procDefId);
		List<SubProcNodeDefine> subProcess = new ArrayList<SubProcNodeDefine>();
		for (IBpmNodeDefine node : list) {
			if (node.getNodeId().equals(nodeId))
				return node;
			if (node instanceof SubProcNodeDefine)
				subProcess.add((SubProcNodeDefine) node);
		}
		if (subProcess.size() > 0)
			return findNodeInSubProcesses(subProcess, nodeId);
		return null;
	}

	/**
	 * Takes each subprocess in order, scans its child's direct nodes, then searches that child's
	 * nested subprocesses before moving to the next sibling. For example, with S1(B, S2(C)) and
	 * S3(D), a search for D checks B, then C, then D.
	 */
	private IBpmNodeDefine findNodeInSubProcesses(List<SubProcNodeDefine> subProcList, String nodeId) {
		for (SubProcNodeDefine subProcNode : subProcList) {
			List<IBpmNodeDefine> list = subProcNode.getBpmChildProcDefine().getBpmNodeDefineList();
			List<SubProcNodeDefine> subProcess = new ArrayList<SubProcNodeDefine>();
			for (IBpmNodeDefine node : list) {
				if (node.getNodeId().equals(nodeId))
					return node;
				if (node instanceof SubProcNodeDefine)
					subProcess.add((SubProcNodeDefine) node);
			}
			if (subProcess.size() > 0) {
				IBpmNodeDefine found = findNodeInSubProcesses(subProcess, nodeId);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Passes straight to loadBpmProcDefine, so each call reads the record and parses the XML
	 * again.
	 */
	@Override
	public IBpmProcDefine getBpmProcDefine(String procDefId) {
		return loadBpmProcDefine(procDefId);
	}

	/**
	 * 加载流程定义。
	 * <pre>
	 * 支持同步的方式进行加载流程定义
	 * </pre>
	 * @param procDefId
	 * @return
	 */
	private synchronized BpmProcDefine loadBpmProcDefine(String procDefId) {
		// Returns null when the repository has no record, when the XML yields no definitions or no
		// process element, or when parsing throws a JAXB or IO exception, which is logged.
		BpmProcDefine procDefine = null;

		cacheKeyGenerator.generate("procdef_" + procDefId).getDefKey();

		// 实体对象。
		BpmDefineRepository bpmDefineRepository = AppUtil.getBean(BpmDefineRepository.class);
		BpmDefinePo bpmDefinePo = bpmDefineRepository.get(procDefId);
		if (bpmDefinePo == null) {
			return null;
		}

		String bpmnXml = bpmDefinePo.getBpmnXml();

		try {
			Definitions definitions = BpmnXmlUtil.getDefinitionsByXml(bpmnXml);
			if (definitions == null) {
				return null;
			}
			com.lc.ibps.bpmn.core.xml.element.Process bpmnProcess = BpmnXmlUtil.getProcess(definitions);
			if (bpmnProcess == null) {
				return null;
			}

			BpmProcDefine bpmDefine = new BpmProcDefine();
			bpmDefine.setProcDefineId(procDefId);
			bpmDefine.setProcDefineName(bpmnProcess.getName());
			bpmDefine.setProcDefineKey(bpmnProcess.getId());
			
			// Fills in the rest of the definition from the parsed definitions and process.
			// procDefine is assigned only after this returns.
			BpmProcDefineHandler.INSTANCE.handleBpmProcDefine(bpmDefine,definitions,bpmnProcess);
			procDefine = bpmDefine;
		} catch (JAXBException ex) {
			logger.error(ex.getMessage(), ex);
		} catch (IOException ex) {
			logger.error(ex.getMessage(), ex);
		}
		return procDefine;
	}
	
	
	/**
	 * Deletes the cache entry stored under the definition key generated from "procdef_" plus the
	 * id.
	 */
	public void cleanCache(String procDefId) {
		CacheKey cacheKey = cacheKeyGenerator.generate("procdef_" + procDefId);
		iCache.delByKey(cacheKey.getDefKey());
	}
	/**
	 * Returns the first START node in list order, or null if the top-level list has none.
	 */
	@Override
	public IBpmNodeDefine getStartEvent(String procDefId) {
		List<IBpmNodeDefine> list = getBpmProcDefine(procDefId).getBpmNodeDefineList();
		for (IBpmNodeDefine node : list) {
			if (node.getType().equals(NodeType.START)) {
				return node;
			}
		}
		return null;
	}

	public List<IBpmNodeDefine> findEndEvent(String procDefId) {
		List<IBpmNodeDefine> result = new ArrayList<IBpmNodeDefine>();
		List<IBpmNodeDefine> list = getBpmProcDefine(procDefId).getBpmNodeDefineList();
		for (IBpmNodeDefine node : list) {
			if (node.getType().equals(NodeType.END)) {
				result.add(node);
			}
		}
		return result;
	}

	/**
	 * Start nodes here are the nodes reached directly by the start event's outgoing flows.
	 */
	public List<IBpmNodeDefine> findStartNode(String procDefId) {
		IBpmNodeDefine node = getStartEvent(procDefId);
		return node.getOutgoingNodeList();
	}

	public boolean isStartNode(String procDefId, String nodeId) {
		List<IBpmNodeDefine> list = findStartNode(procDefId);
		for (IBpmNodeDefine node : list) {
			if (node.getNodeId().equals(nodeId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses getNode, so nodes inside subprocesses are matched as well.
	 */
	public boolean validNodeType(String procDefId, String nodeId, NodeType type) {
		IBpmNodeDefine node = getNode(procDefId, nodeId);
		if (node.getType().equals(type)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks only the top-level node list, so call activities inside subprocesses are not found.
	 */
	public boolean isContainCallActivity(String procDefId) {
		List<IBpmNodeDefine> nodeList = getBpmProcDefine(procDefId).getBpmNodeDefineList();
		for (IBpmNodeDefine node : nodeList) {
			if (node.getType().equals(NodeType.CALLACTIVITY)) {
				return true;
			}
		}
		return false;
	}

}
