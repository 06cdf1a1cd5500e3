/*
 * Bean holding a script's text and its ScriptType; both are null until set.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * 节点的用户脚本。
 */
public class UserScript {

	/** 脚本类型，key 与定义XML的 userScriptType 取值一致 */
	public enum ScriptType {
		/**
		 * valueOf matches constant names such as START, not the lowercase keys.
		 */
		START("start"), END("end"), CREATE("create"), COMPLETE("complete");

		private final String key;

		ScriptType(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}

	private ScriptType scriptType;
	private String content;

	public ScriptType getScriptType() {
		return scriptType;
	}

	public void setScriptType(ScriptType scriptType) {
		this.scriptType = scriptType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
