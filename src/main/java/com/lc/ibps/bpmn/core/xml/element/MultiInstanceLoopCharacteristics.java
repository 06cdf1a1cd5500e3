/*
 * Binds the multi-instance loop element and reports whether its instances are sequential.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 多实例循环特性：用户任务带此元素即为会签任务。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tMultiInstanceLoopCharacteristics")
public class MultiInstanceLoopCharacteristics extends LoopCharacteristics {

	/**
	 * Boxed, so a missing attribute stays null instead of taking a default. The getter then folds
	 * null to false.
	 */
	@XmlAttribute(name = "isSequential")
	protected Boolean isSequential;

	/**
	 * 未写 isSequential 时为 false（并行）。
	 */
	public boolean isIsSequential() {
		return isSequential != null && isSequential;
	}

}
