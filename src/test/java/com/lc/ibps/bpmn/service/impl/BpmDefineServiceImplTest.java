/*
 * Deploys the define-test.bpmn resource through BpmDefineService and reads it back through the
 * define reader and the repository. deployThenRead checks that the engine received the defTest key
 * and that the stored XML matches the input. It also checks that node order, incoming and outgoing
 * links, variables, jump rules, countersign rules, privileges and the embedded subprocess are
 * parsed as expected. nodeUsersFromPlugins seeds users, a group and memberships, then resolves
 * each node's user plugins into identities. redeployMakesNewMainVersion deploys twice and checks
 * that the second copy becomes the main version, with a version number one higher.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.bpmn.api.constant.DecideType;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.constant.VoteType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.identity.IUserPluginQueryHelper;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SubProcNodeDefine;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.test.BaseContextTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.activiti.engine.RepositoryService;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 存储并部署一个定义（用户任务、会签任务、变量、跳转规则、内嵌子流程），经 DefaultBpmDefineReader 读回。
 */
public class BpmDefineServiceImplTest extends BaseContextTest {

	@Resource
	private BpmDefineService bpmDefineService;
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private IUserPluginQueryHelper userPluginQueryHelper;
	@Resource
	private RepositoryService repositoryService;
	@Resource
	private JdbcTemplate jdbcTemplate;

	/**
	 * Reads the bpmn resource from the test classpath as UTF-8 text; this exact string is deployed
	 * and later compared with the stored XML.
	 */
	public static String defineXml() throws Exception {
		return new String(Files.readAllBytes(Paths.get(BpmDefineServiceImplTest.class.getResource("/com/lc/ibps/bpmn/define/define-test.bpmn").toURI())), StandardCharsets.UTF_8);
	}

	@Test
	public void deployThenRead() throws Exception {
		String xml = defineXml();
		BpmDefinePo po = (BpmDefinePo) bpmDefineService.deploy(xml);
		String defId = po.getId();
		// The engine definition found by the stored bpmnDefId must carry the process key defTest.
		assertEquals("defTest", repositoryService.createProcessDefinitionQuery().processDefinitionId(po.getBpmnDefId()).singleResult().getKey());
		assertEquals(defId, bpmDefineService.getByBpmnDefId(po.getBpmnDefId()).getDefId());
		assertEquals(xml, bpmDefineService.getBpmDefinitionByDefId(defId).getBpmnXml());

		IBpmProcDefine<?> define = bpmDefineReader.getBpmProcDefine(defId);
		// The top-level list leaves out the nodes inside the subprocess review;
		// findNodeWithSubProcess below inserts reviewStart, check and reviewEnd right after
		// review.
		assertEquals("[start, apply, sign, review, end]", ids(define.getBpmNodeDefineList()));
		IBpmNodeDefine start = bpmDefineReader.getStartEvent(defId);
		assertEquals("[apply]", ids(start.getOutgoingNodeList()));
		BpmProcExtendDefine extendDefine = (BpmProcExtendDefine) define.getBpmProcExtendDefine();
		assertTrue(extendDefine.getExtendAttributes().isAllowTransTo());
		assertEquals(FormCategory.INNER, extendDefine.getGlobalForm().getType());

		UserTaskNodeDefine apply = (UserTaskNodeDefine) bpmDefineReader.getNode(defId, "apply");
		assertEquals(NodeType.USERTASK, apply.getType());
		IBpmVariableDefine days = apply.getVariableList().get(0);
		assertEquals("days", days.getKey());
		// The default value is read back as the integer 1, not as a string.
		assertEquals(1, days.getDefaultVal());
		assertTrue(days.isRequired());
		assertEquals("sign", apply.getJumpRuleList().get(0).getTargetNode());

		SignNodeDefine sign = (SignNodeDefine) bpmDefineReader.getNode(defId, "sign");
		assertEquals(NodeType.SIGNTASK, sign.getType());
		assertEquals(DecideType.AGREE, sign.getSignRule().getDecideType());
		assertEquals(VoteType.PERCENT, sign.getSignRule().getVoteType());
		// The sign passes on agree once agreeing votes reach 60 percent.
		assertEquals(60, sign.getSignRule().getVoteAmount());
		assertEquals(PrivilegeMode.ALLOW_ADD_SIGN, sign.getPrivilegeList().get(0).getPrivilegeMode());
		assertEquals("组长", sign.getPrivilegeList().get(0).getUserRuleList().get(0).getName());
		assertEquals("[apply]", ids(((BaseNodeDefine) sign).getIncomingNodeList()));

		assertEquals("[start, apply, sign, review, reviewStart, check, reviewEnd, end]", ids(bpmDefineReader.findNodeWithSubProcess(defId)));
		SubProcNodeDefine review = (SubProcNodeDefine) bpmDefineReader.getNode(defId, "review");
		assertEquals("[check]", ids(review.getBpmChildProcDefine().getBpmNodeDefineList().get(0).getOutgoingNodeList()));
		assertEquals(NodeType.USERTASK, bpmDefineReader.getNode(defId, "check").getType());
		// An unknown node id yields null, not an exception.
		assertNull(bpmDefineReader.getNode(defId, "nothing"));
	}

	/** 节点人员插件：指定用户与用户组成员。 */
	@Test
	public void nodeUsersFromPlugins() throws Exception {
		// MERGE with KEY (ID) is an upsert on ID, so rows that already exist from another run or
		// test do not fail on a duplicate key.
		jdbcTemplate.update("MERGE INTO IBPS_PARTY_USER (ID, FULLNAME) KEY (ID) VALUES ('defU1', '张一'), ('defU2', '张二'), ('defU3', '张三')");
		jdbcTemplate.update("MERGE INTO IBPS_PARTY_GROUP (ID, NAME) KEY (ID) VALUES ('defG1', '审批组')");
		jdbcTemplate.update("MERGE INTO IBPS_PARTY_USER_GROUP (ID, GROUP_ID, USER_ID) KEY (ID) VALUES ('defUG2', 'defG1', 'defU2'), ('defUG3', 'defG1', 'defU3')");
		String defId = bpmDefineService.deploy(defineXml()).getDefId();

		List<BpmIdentity> applyUsers = userPluginQueryHelper.query(bpmDefineReader.getNode(defId, "apply").getBpmPluginContextList(), new HashMap<String, Object>());
		// The apply node's plugin names defU1 alone; the name comes from FULLNAME and the type is
		// employee.
		assertEquals("[defU1]", identityIds(applyUsers));
		assertEquals("张一", applyUsers.get(0).getName());
		assertEquals("employee", applyUsers.get(0).getType());
		List<BpmIdentity> signUsers = userPluginQueryHelper.query(bpmDefineReader.getNode(defId, "sign").getBpmPluginContextList(), new HashMap<String, Object>());
		// The sign node's group plugin expands defG1 into its two members, defU2 and defU3.
		assertEquals("[defU2, defU3]", identityIds(signUsers));
	}

	@Test
	public void redeployMakesNewMainVersion() throws Exception {
		BpmDefinePo first = (BpmDefinePo) bpmDefineService.deploy(defineXml());
		BpmDefinePo second = (BpmDefinePo) bpmDefineService.deploy(defineXml());
		// The cast unboxes the second version, so two ints are compared; for example, first
		// version 3 requires second version 4.
		assertEquals(first.getVersion() + 1, (int) second.getVersion());
		assertEquals(second.getId(), bpmDefineService.getBpmDefinitionByDefKey("defTest").getDefId());
		// Once redeployed, the first copy is no longer main and is marked "N".
		assertEquals("N", bpmDefineRepository.get(first.getId()).getIsMain());
		// getByDefId with true resolves the old id to the current main version.
		assertEquals(second.getId(), bpmDefineRepository.getByDefId(first.getId(), true).getId());
		// With false, the service lookup leaves bpmnXml null, while the repository lookup on the
		// next line still fills it.
		assertNull(bpmDefineService.getBpmDefinitionByDefKey("defTest", false).getBpmnXml());
		assertNotNull(bpmDefineRepository.getByDefKey("defTest", false).getBpmnXml());
		assertEquals(second.getId(), bpmDefineRepository.getDefIdByBpmnDefId(second.getBpmnDefId()));
	}

	private static String ids(List<IBpmNodeDefine> nodes) {
		List<String> ids = new ArrayList<String>();
		for (IBpmNodeDefine node : nodes) {
			ids.add(node.getNodeId());
		}
		return ids.toString();
	}

	private static String identityIds(List<BpmIdentity> identities) {
		List<String> ids = new ArrayList<String>();
		for (BpmIdentity identity : identities) {
			ids.add(identity.getId());
		}
		return ids.toString();
	}
}
