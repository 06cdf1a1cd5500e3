/*
 * Bean for a node button: name, alias and description are fixed at construction, while the before
 * and after scripts are set later and start null.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * 节点按钮：名称、别名（动作名）及前后置脚本。
 */
public class Button {

	private String name;
	private String alias;
	private String description;
	/**
	 * Fixed at construction; the script setters do not consult it, so a button can hold scripts
	 * even when this is false.
	 */
	private boolean supportScript;
	private String beforeScript;
	private String afterScript;

	public Button(String name, String alias, boolean supportScript) {
		// Delegates with a null description.
		this(name, alias, null, supportScript);
	}

	public Button(String name, String alias, String description, boolean supportScript) {
		this.name = name;
		this.alias = alias;
		this.description = description;
		this.supportScript = supportScript;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public String getDescription() {
		return description;
	}

	public boolean isSupportScript() {
		return supportScript;
	}

	public String getBeforeScript() {
		return beforeScript;
	}

	public void setBeforeScript(String beforeScript) {
		this.beforeScript = beforeScript;
	}

	public String getAfterScript() {
		return afterScript;
	}

	public void setAfterScript(String afterScript) {
		this.afterScript = afterScript;
	}
}
