package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for reminder complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="reminder">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="procDefId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nodeId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="relNodeId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="relNodeEvent" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="relTimeType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="cronExpression" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="callScript" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="startTime" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="interval" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="sendTimes" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="dueTime" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="dueAction" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="msgTypeHtml" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="html" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="msgTypePt" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="plainText" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 提醒定义
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reminder", propOrder = { "id", "name", "procDefId", "nodeId", "relNodeId", "relNodeEvent", "relTimeType", "cronExpression", "callScript", "startTime", "interval", "sendTimes", "dueTime", "dueAction", "msgTypeHtml", "html", "msgTypePt", "plainText" })
public class Reminder {

    /**
     * 提醒ID
     * 
     */
    @XmlElement(required = true)
    protected String id;
    /**
     * 提醒名字
     * 
     */
    @XmlElement(required = true)
    protected String name;
    /**
     * 关联定义ID
     * 
     */
    @XmlElement(required = true)
    protected String procDefId;
    /**
     * 关联节点ID
     * 
     */
    @XmlElement(required = true)
    protected String nodeId;
    /**
     * 相对节点ID
     * 
     */
    @XmlElement(required = true)
    protected String relNodeId;
    /**
     * 相对节点事件
     * 
     */
    @XmlElement(required = true)
    protected String relNodeEvent;
    /**
     * 相对时间类型
     * 
     */
    @XmlElement(required = true)
    protected String relTimeType;
    /**
     * cron表达式
     * 
     */
    protected String cronExpression;
    /**
     * 回调脚本
     * 
     */
    protected String callScript;
    /**
     * 开始时间
     * 
     */
    protected Integer startTime;
    /**
     * 发送间隔
     * 
     */
    protected Integer interval;
    /**
     * 发送次数
     * 
     */
    protected Short sendTimes;
    /**
     * 到期时间
     * 
     */
    protected Integer dueTime;
    /**
     * 到期动作
     * 
     */
    protected String dueAction;
    /**
     * 消息类型html
     * 
     */
    protected String msgTypeHtml;
    /**
     * html
     * 
     */
    protected String html;
    /**
     * 消息类型plainText
     * 
     */
    protected String msgTypePt;
    /**
     * plainText
     * 
     */
    protected String plainText;

    /**
     * 提醒ID
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        // id, name, procDefId, nodeId, relNodeId, relNodeEvent and relTimeType are required by the
        // schema, while the fields after them are optional and may be null after unmarshalling.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * 提醒名字
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * 关联定义ID
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProcDefId() {
        return procDefId;
    }

    /**
     * Sets the value of the procDefId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProcDefId(String value) {
        this.procDefId = value;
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
     * 相对节点ID
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRelNodeId() {
        return relNodeId;
    }

    /**
     * Sets the value of the relNodeId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRelNodeId(String value) {
        this.relNodeId = value;
    }

    /**
     * 相对节点事件
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRelNodeEvent() {
        return relNodeEvent;
    }

    /**
     * Sets the value of the relNodeEvent property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRelNodeEvent(String value) {
        this.relNodeEvent = value;
    }

    /**
     * 相对时间类型
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRelTimeType() {
        return relTimeType;
    }

    /**
     * Sets the value of the relTimeType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRelTimeType(String value) {
        this.relTimeType = value;
    }

    /**
     * cron表达式
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCronExpression() {
        return cronExpression;
    }

    /**
     * Sets the value of the cronExpression property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCronExpression(String value) {
        this.cronExpression = value;
    }

    /**
     * 回调脚本
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCallScript() {
        return callScript;
    }

    /**
     * Sets the value of the callScript property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCallScript(String value) {
        this.callScript = value;
    }

    /**
     * 开始时间
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getStartTime() {
        // startTime, interval and dueTime are boxed Integers, so an absent element comes back as
        // null rather than 0, and callers must check before unboxing.
        return startTime;
    }

    /**
     * Sets the value of the startTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setStartTime(Integer value) {
        this.startTime = value;
    }

    /**
     * 发送间隔
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getInterval() {
        // A null interval means the element was absent; it must not be read as zero.
        return interval;
    }

    /**
     * Sets the value of the interval property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setInterval(Integer value) {
        this.interval = value;
    }

    /**
     * 发送次数
     * 
     * @return
     *     possible object is
     *     {@link Short }
     *     
     */
    public Short getSendTimes() {
        // sendTimes is an xs:short, so values outside -32768 to 32767 cannot be held.
        return sendTimes;
    }

    /**
     * Sets the value of the sendTimes property.
     * 
     * @param value
     *     allowed object is
     *     {@link Short }
     *     
     */
    public void setSendTimes(Short value) {
        this.sendTimes = value;
    }

    /**
     * 到期时间
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDueTime() {
        // A null dueTime means no due time was configured.
        return dueTime;
    }

    /**
     * Sets the value of the dueTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDueTime(Integer value) {
        this.dueTime = value;
    }

    /**
     * 到期动作
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDueAction() {
        // Optional; null when the schema element is omitted.
        return dueAction;
    }

    /**
     * Sets the value of the dueAction property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDueAction(String value) {
        this.dueAction = value;
    }

    /**
     * 消息类型html
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMsgTypeHtml() {
        // The HTML message type and its html body are separate optional elements and can be set
        // independently.
        return msgTypeHtml;
    }

    /**
     * Sets the value of the msgTypeHtml property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMsgTypeHtml(String value) {
        this.msgTypeHtml = value;
    }

    /**
     * html
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHtml() {
        return html;
    }

    /**
     * Sets the value of the html property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHtml(String value) {
        this.html = value;
    }

    /**
     * 消息类型plainText
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMsgTypePt() {
        // The plain-text message type and its plainText body are also separate optional elements.
        return msgTypePt;
    }

    /**
     * Sets the value of the msgTypePt property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMsgTypePt(String value) {
        this.msgTypePt = value;
    }

    /**
     * plainText
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPlainText() {
        return plainText;
    }

    /**
     * Sets the value of the plainText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPlainText(String value) {
        this.plainText = value;
    }

}
