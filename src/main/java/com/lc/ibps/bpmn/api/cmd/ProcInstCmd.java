package com.lc.ibps.bpmn.api.cmd;

/**
 * 流程实例命令（启动流程时的动作命令）。
 */
public interface ProcInstCmd extends ActionCmd {
}
