package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for trigerFlow complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="trigerFlow">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="defId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nodeId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="trigerFlowKey" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="action" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="trigerType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="callStartPage" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element ref="trigerParams" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 触发流程
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trigerFlow", propOrder = { "defId", "nodeId", "trigerFlowKey", "action", "trigerType", "callStartPage", "trigerParams" })
public class TrigerFlow {

    /**
     * 定义ID
     * 
     */
    @XmlElement(required = true)
    protected String defId;
    /**
     * 关联节点ID
     * 
     */
    @XmlElement(required = true)
    protected String nodeId;
    /**
     * 触发流程
     * 
     */
    protected String trigerFlowKey;
    /**
     * 触发动作
     * 
     */
    protected String action;
    /**
     * 触发类型
     * 
     */
    protected String trigerType;
    /**
     * 是否调用开始表单页面
     * 
     */
    protected String callStartPage;
    /**
     * 触发流程参数
     * 
     */
    protected TrigerParams trigerParams;

    /**
     * 定义ID
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefId() {
        // defId and nodeId are required elements; the remaining fields are optional and may be
        // null.
        return defId;
    }

    /**
     * Sets the value of the defId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefId(String value) {
        this.defId = value;
    }

    /**
     * 关联节点ID
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * Sets the value of the nodeId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNodeId(String value) {
        this.nodeId = value;
    }

    /**
     * 触发流程
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTrigerFlowKey() {
        // This key is what BpmTrigerFlowBuilder resolves to a definition name.
        return trigerFlowKey;
    }

    /**
     * Sets the value of the trigerFlowKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTrigerFlowKey(String value) {
        this.trigerFlowKey = value;
    }

    /**
     * 触发动作
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAction() {
        // This value is mapped through NodeStatus.fromKey when display names are built.
        return action;
    }

    /**
     * Sets the value of the action property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAction(String value) {
        this.action = value;
    }

    /**
     * 触发类型
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTrigerType() {
        return trigerType;
    }

    /**
     * Sets the value of the trigerType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTrigerType(String value) {
        this.trigerType = value;
    }

    /**
     * 是否调用开始表单页面
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCallStartPage() {
        // Held as a string rather than a boolean, so its values are whatever the schema text
        // carries.
        return callStartPage;
    }

    /**
     * Sets the value of the callStartPage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCallStartPage(String value) {
        this.callStartPage = value;
    }

    /**
     * 触发流程参数
     * 
     * @return
     *     possible object is
     *     {@link TrigerParams }
     *     
     */
    public TrigerParams getTrigerParams() {
        // Null when the trigerParams element is absent; unlike list getters this one does not
        // create an empty instance.
        return trigerParams;
    }

    /**
     * Sets the value of the trigerParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link TrigerParams }
     *     
     */
    public void setTrigerParams(TrigerParams value) {
        this.trigerParams = value;
    }

}
