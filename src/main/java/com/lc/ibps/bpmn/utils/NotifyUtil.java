/*
 * Sends task and process notifications through a JMS producer, using message templates rendered
 * with Freemarker. For task notifications, notify fills a NotifyTaskModel with template variables
 * and one employee receiver, then renders the default template for a code and queues one message
 * per comma-separated message type. Process notifications take two steps. First, buildNotifyPo
 * renders a template type into a BpmOperNotifyPo. Then procNotify finds the definition's or node's
 * process-notify plugin, resolves receivers for its end-event items, queues messages built from
 * that po, and stores receiver records on it.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.common.msg.constants.MsgType;
import com.lc.ibps.api.common.template.model.TemplateVo;
import com.lc.ibps.api.common.template.service.TemplateService;
import com.lc.ibps.base.core.engine.freemarker.FreemarkerEngine;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.EventType;
import com.lc.ibps.bpmn.api.constant.TemplateType;
import com.lc.ibps.bpmn.api.constant.TemplateVar;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.event.NotifyTaskModel;
import com.lc.ibps.bpmn.api.event.TaskNotifyEvent;
import com.lc.ibps.bpmn.api.identity.IUserPluginQueryHelper;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.api.plugin.context.IUserQueryPluginContext;
import com.lc.ibps.bpmn.api.plugin.runtime.IBpmUserCalcPlugin;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.plugin.execution.procnotify.context.ProcNotifyPluginContext;
import com.lc.ibps.bpmn.plugin.execution.procnotify.def.ProcNotifyPluginDefine;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyItem;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyVo;
import com.lc.ibps.components.jms.IJmsProducer;
import com.lc.ibps.components.jms.model.DefaultMsgVo;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息处理组件
 * 
 */
public class NotifyUtil {
	protected static Logger logger = LoggerFactory.getLogger(NotifyUtil.class);
	/**
	 * 发布通知事件
	 * 
	 * @param notifyModel
	 */
	public static void publishNotifyEvent(NotifyTaskModel notifyModel) {
		// Revoke actions publish no event.
		if (notifyModel.getActionType() == ActionType.REVOKE) {
			return;
		}
		// The event is handed to AppUtil, which passes it to the registered listeners.
		AppUtil.publishEvent(new TaskNotifyEvent(notifyModel));
	}
	
	/**
	 * 消息通知
	 * 
	 * @param po
	 * @param cause
	 * @param executorId
	 * @param messageType
	 * @param templateCode
	 * @param currentUser
	 */
	public static void notify(BpmTaskPo po, String cause, String executorId, String messageType, String templateCode, String currentUser){
		NotifyTaskModel notifyModel = new NotifyTaskModel();
		// Both subject keys take the task subject, so templates using either render the same text;
		// the base URL is read from the application property of the same key.
		notifyModel.addVars(TemplateVar.BASE_URL.getKey(), AppUtil.getProperty(TemplateVar.BASE_URL.getKey())) // url
				.addVars(TemplateVar.TASK_SUBJECT.getKey(), po.getSubject()) // 任务主题
				.addVars(TemplateVar.INST_SUBJECT.getKey(), po.getSubject()) // 任务主题
				.addVars(TemplateVar.TASK_ID.getKey(), po.getId()) // 任务ID
				.addVars(TemplateVar.NODE_NAME.getKey(), po.getName()) // 节点名
				.addVars(TemplateVar.CAUSE.getKey(), cause) // 处理原因
				.addVars(TemplateVar.NODE_NAME.getKey(), po.getName()) // 节点名
				.addVars(TemplateVar.RECEIVERID.getKey(), executorId) // 接收者
				.addVars(TemplateVar.CURRENT_USER.getKey(), currentUser); //当前用户
		
		// A single receiver of type "employee" is both stored on the model as its identities and
		// used as the send list.
		List<Map<String, String>> receiverList = new ArrayList<>();
		Map<String, String> map = new HashMap<>();
		map.put("id", executorId);
		map.put("type", "employee");
		receiverList.add(map);
		notifyModel.setIdentitys(receiverList);
		NotifyUtil.notify(messageType, templateCode, notifyModel, receiverList);
	}

	/**
	 * 消息通知
	 * 
	 * @param types
	 * @param templateCode
	 * @param model
	 * @param receiverList
	 */
	@SuppressWarnings("unchecked")
	public static void notify(String types, String templateCode, NotifyTaskModel model, List<Map<String, String>> receiverList) {
		// With no receivers, nothing is rendered or sent.
		if (BeanUtils.isEmpty(receiverList)) {
			return;
		}
		try {
			Map<String, Object> vars = model.getVars();
			TemplateService templateApiService = AppUtil.getBean(TemplateService.class);
			// A template code with no default template ends the call silently.
			TemplateVo template = templateApiService.getDefaultTemplate(templateCode);
			if (BeanUtils.isEmpty(template)) {
				return;
			}

			if (!BeanUtils.isEmpty(receiverList)) {
				IJmsProducer jmsProducer = AppUtil.getBean(IJmsProducer.class);
				// Without a producer bean, no message is sent.
				if (null != jmsProducer) {
					String curUserId = null;
					try {
						// The sender id comes from the CURRENT_USER variable, either as a String
						// or a User; failing that, from "curUser". If both are absent, the
						// exception is logged, and messages still go out with a null sender.
						Object obj = vars.get(TemplateVar.CURRENT_USER.getKey());
						if (obj != null) {
							if(obj instanceof String){
								curUserId = (String) obj;
							}else{
								curUserId = ((User)obj).getUserId();
							}
						} else {
							curUserId = vars.get("curUser").toString();
						}
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					// 发送消息队列
					String htmlTemplate = template.getHtml();
					String plainTemplate = template.getPlain();
					// A missing WeChat template becomes an empty one; the loop below uses the
					// WeChat text only when it renders non-empty.
					String wechatTemplate = StringUtil.isNotEmpty(template.getWechat()) ? template.getWechat() : "";
					String subjectTemplate = template.getSubject();
					FreemarkerEngine freemarkerEngine = AppUtil.getBean(FreemarkerEngine.class);
					// All four texts are rendered before any message is queued, so a template
					// error sends nothing and is only logged.
					String htmlText = freemarkerEngine.parseByStringTemplate(htmlTemplate, vars);
					String plainText = freemarkerEngine.parseByStringTemplate(plainTemplate, vars);
					String wechatText = freemarkerEngine.parseByStringTemplate(wechatTemplate, vars);
					String subject = freemarkerEngine.parseByStringTemplate(subjectTemplate, vars);

					// Types are not trimmed: "sms, mail" yields " mail", which matches neither SMS
					// nor WeChat and is sent with the HTML body under that exact type.
					String[] arrayType = types.split(",");
					List<String> receiverIds = new ArrayList<String>();
					// Every receiver goes into the same message, so each type produces one queued
					// message for all of them.
					collectIds(receiverIds, receiverList);
					for (String type : arrayType) {
						// Each type starts from the HTML body, so "sms,mail" sends plain text by
						// SMS and the HTML body by mail.
						String msgContent = htmlText;
						if (MsgType.SMS.key().equals(type)) {
							msgContent = plainText;
						}
						if (MsgType.WECHAT.getKey().equals(type) && StringUtil.isNotEmpty(wechatText)) {
							msgContent = wechatText;
						}
						DefaultMsgVo message = new DefaultMsgVo(subject, msgContent, curUserId, receiverIds, type);
						jmsProducer.sendToQueue(message);
					}
				}
			}
		} catch (TemplateException e) {
			logger.error(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 得到邮件标题
	 * 
	 * @param type
	 * @param varsMap
	 * @return
	 * @throws TemplateException
	 * @throws IOException
	 */
	public static String getTitle(String type, Map<String, Object> varsMap) throws TemplateException, IOException {
		// Renders the subject of the default template for the given code; returns null when there
		// is no such template.
		TemplateService templateApiService = AppUtil.getBean(TemplateService.class);
		TemplateVo template = templateApiService.getDefaultTemplate(type);
		if (BeanUtils.isEmpty(template)) {
			return null;
		}
		String subjectTemplate = template.getSubject();
		FreemarkerEngine freemarkerEngine = AppUtil.getBean(FreemarkerEngine.class);
		return freemarkerEngine.parseByStringTemplate(subjectTemplate, varsMap);
	}
	
	/**
	 * Same lookup as getTitle, but renders the plain-text body.
	 */
	public static String getText(String type, Map<String, Object> varsMap) throws TemplateException, IOException {
		TemplateService templateApiService = AppUtil.getBean(TemplateService.class);
		TemplateVo template = templateApiService.getDefaultTemplate(type);
		if (BeanUtils.isEmpty(template)) {
			return null;
		}
		String plainTemplate = template.getPlain();
		FreemarkerEngine freemarkerEngine = AppUtil.getBean(FreemarkerEngine.class);
		return freemarkerEngine.parseByStringTemplate(plainTemplate, varsMap);
	}
	
	/**
	 * Same lookup as getTitle, but renders the HTML body.
	 */
	public static String getHtml(String type, Map<String, Object> varsMap) throws TemplateException, IOException {
		TemplateService templateApiService = AppUtil.getBean(TemplateService.class);
		TemplateVo template = templateApiService.getDefaultTemplate(type);
		if (BeanUtils.isEmpty(template)) {
			return null;
		}
		String htmlTemplate = template.getHtml();
		FreemarkerEngine freemarkerEngine = AppUtil.getBean(FreemarkerEngine.class);
		return freemarkerEngine.parseByStringTemplate(htmlTemplate, varsMap);
	}
	
	/**
	 * 收集ID
	 * 
	 * @param receiverIds
	 * @param receiverList
	 */
	private static void collectIds(List<String> receiverIds, List<Map<String, String>> receiverList) {
		// Appends each receiver's "id" in list order; duplicates are kept, and a map without "id"
		// adds null.
		if (BeanUtils.isEmpty(receiverList))
			return;
		for (int i = 0; i < receiverList.size(); i++) {
			String receiver = receiverList.get(i).get("id");
			receiverIds.add(receiver);
		}
	}
	
	/**
	 * 流程通知
	 * 
	 * @param cmd
	 * @param vars
	 * @param instPo
	 * @param notifyPo
	 */
	public static void procNotify(TaskFinishCmd cmd, Map<String, Object> vars, BpmInstPo instPo, BpmOperNotifyPo notifyPo) {
		// Only the instance's definition id and the notify po are read here; the notify po should
		// already carry rendered content from buildNotifyPo, since sendNotify sends its title and
		// bodies as they are.
		String defId = instPo.getProcDefId();
		IBpmDefineReader bpmDefineService = AppUtil.getBean(IBpmDefineReader.class);

		ProcNotifyPluginContext procNotifyPluginContext = null;
		// 流程定义
		if (StringUtil.isEmpty(notifyPo.getNodeId())) {
			BpmProcExtendDefine bpmExtendDefine = (BpmProcExtendDefine) bpmDefineService.getBpmProcDefine(defId).getBpmProcExtendDefine();
			
			IBpmPluginContext bpmPluginContext = bpmExtendDefine.getBpmPluginContext(ProcNotifyPluginContext.class);
			if (BeanUtils.isEmpty(bpmPluginContext)) {
				// With no plugin configured, the method returns before the po's receiver list is
				// set.
				return;
			}
			procNotifyPluginContext = (ProcNotifyPluginContext) bpmPluginContext;
		// 节点定义
		} else {
			IBpmPluginContext bpmPluginContext = bpmDefineService.getNode(defId, notifyPo.getNodeId()).getPluginContext(ProcNotifyPluginContext.class);
			if (BeanUtils.isEmpty(bpmPluginContext)) {
				return;
			}
			procNotifyPluginContext = (ProcNotifyPluginContext) bpmPluginContext;
		}

		if (BeanUtils.isNotEmpty(procNotifyPluginContext) && BeanUtils.isNotEmpty(procNotifyPluginContext.getBpmPluginDefine())) {

			ProcNotifyPluginDefine procNotifyPluginDefine = (ProcNotifyPluginDefine) procNotifyPluginContext.getBpmPluginDefine();
			// The context is also cast to IUserQueryPluginContext to get the user-calculation
			// plugin class, which is resolved to a bean.
			IBpmUserCalcPlugin bpmUserCalcPlugin = AppUtil.getBean(((IUserQueryPluginContext) procNotifyPluginContext).getUserQueryPluginClass());
			String bpmnInstId = instPo.getBpmnInstId();
			NatProInstService natProInstService = AppUtil.getBean(NatProInstService.class);
			// Receiver rules are evaluated against the variables the engine holds for the BPMN
			// instance id.
			Map<String, Object> variables = natProInstService.getVariables(bpmnInstId);
			List<BpmOperNotifyRecerPo> bpmOperNotifyRecerPoList = new ArrayList<>();
			Map<EventType, NotifyVo> notifyVoMap = procNotifyPluginDefine.getNotifyVoMap();

			// Only items configured for the end event are processed.
			NotifyVo notifyVo = notifyVoMap.get(EventType.END_EVENT);
			if (BeanUtils.isNotEmpty(notifyVo) && BeanUtils.isNotEmpty(notifyVo.getNotifyItemList())) {
				List<NotifyItem> notifyItemList = notifyVo.getNotifyItemList();
				if (BeanUtils.isNotEmpty(notifyItemList)) {
					// Each item resolves, records and sends to its own receivers, so a user
					// matched by two items gets two records and two messages.
					for (NotifyItem notifyItem : notifyItemList) {
						String messageTypes = notifyItem.getMessageTypes();
						// 接收人兼容
						IUserPluginQueryHelper userPluginQueryHelper = AppUtil.getBean(IUserPluginQueryHelper.class);
						List<Map<String, String>> identitys = userPluginQueryHelper.queryUser(bpmUserCalcPlugin, notifyItem.getUserAssignRules(), variables);
						addNotifyRecers(bpmOperNotifyRecerPoList, identitys);
						// 通知
						sendNotify(messageTypes, identitys, notifyPo);
					}
				}
			}
			// The po's receiver list is replaced even when no items matched, leaving it empty.
			notifyPo.setBpmOperNotifyRecerPoList(bpmOperNotifyRecerPoList);
		}
	}

	/**
	 * Sends the po's stored title and bodies with its notifier as sender, one message per
	 * comma-separated type, to all receivers together.
	 */
	private static void sendNotify(String msgTypes, List<Map<String, String>> receivers, BpmOperNotifyPo notifyPo) {
		IJmsProducer jmsProducer = AppUtil.getBean(IJmsProducer.class);
		if (null == jmsProducer) {
			return;
		}
		String[] types = msgTypes.split(",");
		List<String> receiverIds = new ArrayList<String>();
		collectIds(receiverIds, receivers);

		for (String type : types) {
			// Each type starts with the HTML content; SMS switches it to plain content for that
			// type only.
			String msgContent = notifyPo.getNotifyHtmlContent();
			if (MsgType.SMS.key().equals(type)) {
				msgContent = notifyPo.getNotifyContent();
			}
			DefaultMsgVo message = new DefaultMsgVo(notifyPo.getNotifyTitle(), msgContent, notifyPo.getNotifier(), receiverIds, type);
			jmsProducer.sendToQueue(message);
		}
	}

	/**
	 * Each identity becomes an unread ("N") receiver record holding its "id".
	 */
	private static void addNotifyRecers(List<BpmOperNotifyRecerPo> bpmOperNotifyRecerPoList, List<Map<String, String>> list) {
		if (BeanUtils.isEmpty(list)) {
			return;
		}
		for (Map<String, String> map : list) {
			BpmOperNotifyRecerPo recer = new BpmOperNotifyRecerPo();
			recer.setIsRead("N");
			recer.setReceiverId(map.get("id"));
			bpmOperNotifyRecerPoList.add(recer);
		}
	}
	
	/**
	 * 根据消息类型构建消息通知对象
	 * 
	 * @param instPo
	 * @param nodeId
	 * @param vars
	 * @param cmd
	 * @param templateType
	 * @return
	 */
	public static BpmOperNotifyPo buildNotifyPo(BpmInstPo instPo, String nodeId, Map<String, Object> vars, TaskFinishCmd cmd, TemplateType templateType) {
		// The notifier is the instance creator, and the notify type is always "cc".
		String procInstId = instPo.getBpmnInstId();
		String defId = instPo.getProcDefId();
		String instId = instPo.getId();
		String defKey = instPo.getBpmnDefId();
		String notifier = instPo.getCreateBy();
		String type = "cc";

		// The instance subject is only a starting value: getTitle replaces it, with null when no
		// template exists for the type.
		String notifyTitle = instPo.getSubject();
		String notifyContent = null;
		String notifyHtmlContent = null;
		
		// These entries are written into the caller's map and remain there after the call.
		vars.put(TemplateVar.INST_SUBJECT.getKey(), instPo.getSubject());
		vars.put(TemplateVar.CAUSE.getKey(), cmd.getApprovalOpinion());
		vars.put(TemplateVar.INST_ID.getKey(), instPo.getId());
		vars.put(TemplateVar.BASE_URL.getKey(), AppUtil.getProperty(TemplateVar.BASE_URL.getKey())); // url

		// If a later render throws, the values set before it are kept; for example, a failure in
		// getText leaves the title set and both bodies null.
		try {
			notifyTitle = NotifyUtil.getTitle(templateType.getKey(), vars);
			notifyContent = NotifyUtil.getText(templateType.getKey(), vars);
			notifyHtmlContent = NotifyUtil.getHtml(templateType.getKey(), vars);
		} catch (TemplateException | IOException e) {
			logger.error(e.getMessage(), e);
		}
		
		return new BpmOperNotifyPo(defKey, procInstId, defId, instId, nodeId, notifier, notifyTitle, type, notifyContent, notifyHtmlContent);
	}
}
