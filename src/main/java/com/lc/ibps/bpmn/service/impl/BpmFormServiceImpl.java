/*
 * Loads the business data of the top instance, lets the data object handler apply the node's save
 * settings to it, and puts it on the finish command keyed by its definition code.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.api.service.BpmFormService;
import com.lc.ibps.bpmn.core.engine.form.DefaultDataObjectHandler;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 流程表单服务：办理内部表单的任务时，实例的业务数据按节点的保存初始化设置处理后，
 * 以业务对象编码为键放入命令的传递变量 bo_inst_（办理期间由 DataObjectHandler 从上下文读取）。
 */
@Service("bpmFormService")
public class BpmFormServiceImpl implements BpmFormService {

	@Resource
	private BpmBoService bpmBoService;
	@Resource
	private DefaultDataObjectHandler dataObjectHandler;

	/**
	 * procDefId 即 topInst 的流程定义，节点设置按 topInst 查找（子流程先取父流程定义key对应的设置）。
	 */
	@Override
	public void setFormOptions(TaskFinishCmd cmd, String procDefId, String nodeId, IBpmProcInst topInst) {
		IDataObject dataObject = bpmBoService.getDataByInst(topInst);
		// The handler sees the data object before it is placed on the command.
		dataObjectHandler.handSaveData(topInst, nodeId, dataObject);
		Map<String, IDataObject> boInst = new HashMap<String, IDataObject>();
		// The map holds a single entry; dataObject must be non-null here, or this line fails.
		boInst.put(dataObject.getIboDef().getCode(), dataObject);
		cmd.addTransitVars("bo_inst_", boInst);
	}
}
