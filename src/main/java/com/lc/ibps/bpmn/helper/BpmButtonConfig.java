/*
 * Builds the buttons offered for a workflow node type from the action handler definitions
 * registered in the application context, matching each definition's support type against the node
 * type. It can also index those buttons by alias.
 */
package com.lc.ibps.bpmn.helper;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.task.TaskActionHandlerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BpmButtonConfig {

	/**
	 * START takes "start" definitions, USERTASK takes "usertask" or "both", and SIGNTASK takes
	 * "signtask" or "both". Definitions marked "all" are added for every node type, even one no
	 * branch names, and the custom button is always appended last.
	 */
	public static List<Button> getButtons(NodeType nt, boolean needDescription) {
		List<Button> list = new ArrayList<Button>();
		TaskActionHandlerConfig taskActionHandlerConfig = AppUtil.getBean("taskActionHandlerConfig");
		for (ITaskActionHandlerDefine define : taskActionHandlerConfig.getAllActionHandlerDefList()) {
			if (NodeType.START.equals(nt)) {
				if ("start".equals(define.getSupportType())) {
					list.add(createButton(define, needDescription));
				}
			} else if (NodeType.USERTASK.equals(nt)) {
				if (define.getSupportType().equals("usertask") || define.getSupportType().equals("both")) {
					list.add(createButton(define, needDescription));
				}
			} else if (NodeType.SIGNTASK.equals(nt)) {
				if (define.getSupportType().equals("signtask") || define.getSupportType().equals("both")) {
					list.add(createButton(define, needDescription));
				}
			}
			if (define.getSupportType().equals("all")) {
				list.add(createButton(define, needDescription));
			}
		}
		list.add(new Button("[自定义按钮]", "custom", true));
		return list;
	}
	
	private static Button createButton(ITaskActionHandlerDefine define, Boolean needDescription) {
		// The description is passed as the third argument only when needDescription is true;
		// otherwise null is passed.
		return new Button(define.getDescription(), define.getName(), needDescription ? define.getDescription() : null, define.isSupportScript());
	}
	
	public static List<Button> getButtons(NodeType nt) {
		return getButtons(nt, false);
	}
	
	// 返回按钮对像map
	public static Map<String, Button> getButtonMap(NodeType nt) {
		Map<String, Button> map = new HashMap<String, Button>();
		for (Button button : getButtons(nt)) {
			// Buttons that share an alias overwrite one another, so the one later in list order is
			// kept.
			map.put(button.getAlias(), button);
		}
		return map;
	}
}
