/*
 * Holds one process variable definition as a mutable bean behind IBpmVariableDefine, plus a static
 * helper that turns the default-value text from the definition XML into a typed object. The
 * helper's result fits setDefaultVal, so a stored default can be an Integer, Long, Double or the
 * original String.
 */
package com.lc.ibps.bpmn.core.model.var;

import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.core.xml.element.bpm.VariableType;

/**
 * 流程变量定义。
 */
public class BpmVariableDefine implements IBpmVariableDefine {

	private String name;
	private String key;
	private String dataType;
	/**
	 * Typed as Object rather than String so a default converted by getValue keeps its numeric
	 * type.
	 */
	private Object defaultVal;
	private String description;
	/**
	 * Primitive, so a definition whose flag was never set reads as not required.
	 */
	private boolean required;
	private String nodeId;

	/**
	 * 把定义XML中的默认值转为变量类型的值：int、long、double 转为对应数字（空串为 null），
	 * 其余类型（string、date）保持字符串。
	 */
	public static Object getValue(String dataType, String defaultVal) {
		if (defaultVal == null) {
			return null;
		}
		// Only the numeric branches use the trimmed text. With int, "  42 " becomes 42, while for
		// any other type the untrimmed original is returned. Non-numeric text such as "4x" makes
		// valueOf throw NumberFormatException, which is not caught here.
		String value = defaultVal.trim();
		// The comparison starts from the constant, so a null dataType matches no branch and falls
		// through to return the text unchanged.
		if (VariableType.INT.value().equals(dataType)) {
			return value.isEmpty() ? null : Integer.valueOf(value);
		}
		if (VariableType.LONG.value().equals(dataType)) {
			return value.isEmpty() ? null : Long.valueOf(value);
		}
		if (VariableType.DOUBLE.value().equals(dataType)) {
			return value.isEmpty() ? null : Double.valueOf(value);
		}
		return defaultVal;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	public Object getDefaultVal() {
		return defaultVal;
	}

	public void setDefaultVal(Object defaultVal) {
		this.defaultVal = defaultVal;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	@Override
	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
}
