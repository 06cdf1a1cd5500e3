/*
 * Round-trip tests for notices with receivers, operation logs and node trigger flows. Each is
 * written through a domain object obtained from its repository and read back through the same
 * repository. Notices and trigger flows are saved in cascade, with child lists attached to the
 * parent po. The operation log is built from a task and a finish command and is written by running
 * its log thread on the calling thread. The trigger-flow test checks that saving a node replaces
 * that node's flows and parameters while leaving other nodes alone.
 */
package com.lc.ibps.bpmn.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.model.node.ITrigerFlow;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.model.setting.BpmDefineNode;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmOperLogRepository;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRepository;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;
import com.lc.ibps.bpmn.repository.BpmTrigerParamRepository;
import com.lc.ibps.test.BaseContextTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 通知及其接收人、操作日志、节点的触发流程经各自领域对象写入并读回。
 */
public class BpmNoticeLogTrigerFlowTest extends BaseContextTest {

	@Resource
	private BpmOperNotifyRepository bpmOperNotifyRepository;
	@Resource
	private BpmOperLogRepository bpmOperLogRepository;
	@Resource
	private BpmTrigerFlowRepository bpmTrigerFlowRepository;
	@Resource
	private BpmTrigerParamRepository bpmTrigerParamRepository;

	@Test
	public void noticeSavedWithReceiversThenRead() {
		// The constructor arguments are positional, and the title 标题 and the HTML content are
		// checked after reading back.
		BpmOperNotifyPo po = new BpmOperNotifyPo("bd1", "pi1", "pd1", "inst1", "n1", "u0", "标题", "cc", "正文", "<p>正文</p>");
		po.setBpmOperNotifyRecerPoList(Arrays.asList(receiver("u1"), receiver("u2")));
		// saveCascade writes the notice and both receivers, and po.getId() is used afterwards, so
		// the save is expected to set the id on po.
		bpmOperNotifyRepository.newInstance(po).saveCascade();

		BpmOperNotifyPo read = bpmOperNotifyRepository.loadCascade(po.getId());
		assertEquals("标题", read.getNotifyTitle());
		assertEquals("<p>正文</p>", read.getNotifyHtmlContent());
		assertEquals(2, read.getBpmOperNotifyRecerPoList().size());
		// Receivers start unread, as set in receiver().
		assertEquals("N", bpmOperNotifyRepository.isRead(po.getId(), "u1"));

		// read marks only u1's receiver row, so u2 stays "N".
		bpmOperNotifyRepository.newInstance().read(po.getId(), "u1");
		assertEquals("Y", bpmOperNotifyRepository.isRead(po.getId(), "u1"));
		assertEquals("N", bpmOperNotifyRepository.isRead(po.getId(), "u2"));
	}

	@Test
	public void operLogFromTaskAndFinishCmd() {
		BpmTaskPo task = new BpmTaskPo();
		task.setId(UniqueIdUtil.getId());
		task.setSubject("请假");
		task.setProcInstId("pi2");
		task.setProcDefId("pd2");
		task.setProcDefKey("leave");
		task.setNodeId("n2");
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setActionName("agree");
		cmd.setApprovalOpinion("可以");
		cmd.setIsInterpose(true);
		cmd.setCurUser("u9");

		// The builder maps task and command fields into the log; the content is expected to be 同意
		// for action agree, while option holds the opinion text.
		BpmOperLogPo log = BpmOperLogBuilder.build(task, cmd);
		// run() is called directly rather than starting a thread, so the row is written before the
		// get below.
		new BpmOperLogThread(log).run();

		BpmOperLogPo read = bpmOperLogRepository.get(log.getId());
		assertEquals("agree", read.getOperType());
		assertEquals("同意", read.getContent());
		assertEquals("可以", read.getOption());
		// isInterpose true is stored as "Y".
		assertEquals("Y", read.getInterpose());
		assertEquals(task.getId(), read.getTaskId());
		assertEquals("n2", read.getNodeId());
		assertEquals("u9", read.getCreateBy());
	}

	@Test
	public void saveReplacesNodeFlows() {
		String defId = UniqueIdUtil.getId();
		// The old flow on n1 has one parameter, and its id is used at the end to check that the
		// parameter was removed.
		BpmTrigerFlowPo old = flow(defId, "n1", "old", param("a"));
		bpmTrigerFlowRepository.newInstance(old).saveCascade();
		// The flow on n2 is not in the saved node list and must survive the save.
		bpmTrigerFlowRepository.newInstance(flow(defId, "n2", "kept")).saveCascade();

		BpmDefineNode node = new BpmDefineNode();
		node.setId("n1");
		node.setTrigerFlows(Arrays.<ITrigerFlow>asList(flow(defId, "n1", "k1", param("x"), param("y")),
				flow(defId, "n1", "k2", param("z"))));
		// Saving with the definition id and the node list replaces n1's flows with k1 and k2.
		bpmTrigerFlowRepository.newInstance().save(defId, Collections.singletonList(node));

		List<BpmTrigerFlowPo> flows = bpmTrigerFlowRepository.findByDefIdAndNodeId(defId, "n1");
		List<String> keys = new ArrayList<String>();
		for (BpmTrigerFlowPo flow : flows) {
			keys.add(flow.getTrigerFlowKey());
		}
		// The flows are expected in the order they were given.
		assertEquals(Arrays.asList("k1", "k2"), keys);
		// k1 carries both the x and the y parameters.
		assertEquals(2, flows.get(0).getBpmTrigerParamPoList().size());
		assertEquals("z", bpmTrigerFlowRepository.getByDefIdNodeIdKey(defId, "n1", "k2").getBpmTrigerParamPoList().get(0).getSrcAttr());
		// The old flow's parameters are gone along with the flow.
		assertTrue(bpmTrigerParamRepository.findByMainId(old.getId()).isEmpty());
		assertEquals(1, bpmTrigerFlowRepository.findByDefIdAndNodeId(defId, "n2").size());
	}

	private static BpmOperNotifyRecerPo receiver(String userId) {
		BpmOperNotifyRecerPo po = new BpmOperNotifyRecerPo();
		po.setReceiverId(userId);
		po.setIsRead("N");
		return po;
	}

	/**
	 * The parameters are wrapped in a modifiable ArrayList, and the action is always agree.
	 */
	private static BpmTrigerFlowPo flow(String defId, String nodeId, String key, BpmTrigerParamPo... params) {
		BpmTrigerFlowPo po = new BpmTrigerFlowPo();
		po.setDefId(defId);
		po.setNodeId(nodeId);
		po.setTrigerFlowKey(key);
		po.setAction("agree");
		po.setBpmTrigerParamPoList(new ArrayList<BpmTrigerParamPo>(Arrays.asList(params)));
		return po;
	}

	private static BpmTrigerParamPo param(String srcAttr) {
		BpmTrigerParamPo po = new BpmTrigerParamPo();
		po.setSrcAttr(srcAttr);
		// The destination attribute mirrors the source attribute.
		po.setDestAttr(srcAttr);
		return po;
	}
}
