/*
 * Runs a full workflow scenario from main against a Spring context loaded from
 * applicationContext.xml. It inserts four users through JdbcTemplate, deploys a BPMN file read
 * from the classpath and starts an instance as zhangsan. It then calls finish once per step, and
 * each call switches the current user before completing that user's tasks. The static context is
 * set in main and read by finish. The finally block clears the current user and closes the context
 * even when a step throws.
 */
package com.lc.ibps.bpmn.example;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.model.image.FlowImageStyle;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.api.model.vo.QualifiedExecutor;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.BpmProcStatusService;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.service.impl.BpmTaskActionServiceImpl;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.StreamUtils;

/**
 * 示例：以调用方的身份使用流程模块。启动上下文（内存 H2），部署请假流程（申请、两人会签、审批），
 * 登记用户，发起、同意、会签投票、驳回一次，然后打印该实例的审批历史和各节点的状态颜色。
 */
public class WorkflowExample {

	/**
	 * Pairs of user id and full name; finish looks up tasks by these ids.
	 */
	private static final String[][] USERS = { { "zhangsan", "张三" }, { "lisi", "李四" }, { "wangwu", "王五" }, { "zhaoliu", "赵六" } };

	/**
	 * Set once in main, before finish can run.
	 */
	private static ClassPathXmlApplicationContext context;

	public static void main(String[] args) throws Exception {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		try {
			JdbcTemplate jdbcTemplate = context.getBean(JdbcTemplate.class);
			for (String[] user : USERS) {
				// Only the id and full name columns are written for each user.
				jdbcTemplate.update("INSERT INTO IBPS_PARTY_USER (ID, FULLNAME) VALUES (?, ?)", user[0], user[1]);
			}
			// Read as UTF-8 text and deployed as a string; the definition id from the deploy
			// result is used to start the instance.
			String bpmnXml = StreamUtils.copyToString(new ClassPathResource("example/leave.bpmn").getInputStream(), StandardCharsets.UTF_8);
			String defId = context.getBean(BpmDefineService.class).deploy(bpmnXml).getDefId();

			// The start runs with zhangsan both as the context user and as the command's current
			// user.
			login("zhangsan");
			IbpsProcInstCmd startCmd = new IbpsProcInstCmd();
			startCmd.setProcDefId(defId);
			startCmd.setBusinessKey("leave-001");
			startCmd.setCurUser("zhangsan");
			// days is passed as a process variable when the instance starts.
			startCmd.getVariables().put("days", 3);
			String instId = context.getBean(BpmProcInstService.class).startProcInst(startCmd).getId();
			System.out.println("started instance " + instId);

			// Each call acts as the named user. A user with no open task in the instance produces
			// an empty task id string.
			finish(instId, "zhangsan", "agree", "请假三天");
			finish(instId, "lisi", "agree", "同意");
			finish(instId, "wangwu", "agree", "同意");
			finish(instId, "zhaoliu", "reject", "请重新会签");

			System.out.println("approval history:");
			for (IBpmTaskApproval approval : context.getBean(BpmApprovalService.class).findApprovalHis(instId, "example")) {
				// The cast assumes that every entry returned by the service is a BpmApprovePo.
				BpmApprovePo po = (BpmApprovePo) approval;
				StringBuilder executors = new StringBuilder();
				for (QualifiedExecutor executor : po.getQualifiedExecutor()) {
					// Executor ids are joined with commas, for example lisi,wangwu.
					executors.append(executors.length() > 0 ? "," : "").append(executor.getExecutId());
				}
				// An empty auditor or a missing opinion is printed as a dash.
				System.out.printf("  %-8s %-4s %-24s auditor=%-9s executors=%-12s opinion=%s%n", po.getTaskKey(), po.getTaskName(), po.getStatus() + "(" + po.getStatusName() + ")",
						StringUtil.isEmpty(po.getAuditor()) ? "-" : po.getAuditor(), executors, po.getOpinion() == null ? "-" : po.getOpinion());
			}
			System.out.println("node colours:");
			// Prints one line per node id, with its status and the border colour from the style.
			for (Map.Entry<String, FlowImageStyle> node : context.getBean(BpmProcStatusService.class).getProcInstStatus(instId).entrySet()) {
				System.out.printf("  %-8s %-9s %s%n", node.getKey(), node.getValue().getStatus(), node.getValue().getBorderColor());
			}
		} finally {
			// Clearing the user before closing leaves no user in the context, whatever happened
			// above.
			ContextUtil.setCurrentUser(null);
			context.close();
		}
	}

	/** 以 userId 的身份办理该用户在实例中的待办任务。 */
	private static void finish(String instId, String userId, String action, String opinion) {
		login(userId);
		StringBuilder taskIds = new StringBuilder();
		// All of the user's tasks in the instance are joined, comma-separated, into one finish
		// command, for example t1,t2.
		for (IBpmTask task : context.getBean(BpmTaskService.class).getTaskByInstUser(instId, userId)) {
			taskIds.append(taskIds.length() > 0 ? "," : "").append(task.getId());
		}
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setTaskIds(taskIds.toString());
		cmd.setCurUser(userId);
		cmd.setActionName(action);
		cmd.setApprovalOpinion(opinion);
		// The implementation class is fetched directly from the context.
		context.getBean(BpmTaskActionServiceImpl.class).finishTasks(cmd);
		System.out.println(userId + " " + action + " (" + opinion + ")");
	}

	private static void login(String userId) {
		// Only the id is set on the user placed in the context.
		DefaultPartyUserPo user = new DefaultPartyUserPo();
		user.setId(userId);
		ContextUtil.setCurrentUser(user);
	}
}
