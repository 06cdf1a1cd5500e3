package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * BPMN 任务。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tTask")
public class Task extends Activity {

}
