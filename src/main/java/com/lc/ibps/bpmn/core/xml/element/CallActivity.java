/*
 * Binds a call activity node and exposes its calledElement attribute.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 调用活动（外部子流程），calledElement 为被调流程的 key。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCallActivity")
public class CallActivity extends Activity {

	/**
	 * Null when the attribute is absent from the XML.
	 */
	@XmlAttribute(name = "calledElement")
	protected String calledElement;

	public String getCalledElement() {
		return calledElement;
	}

}
