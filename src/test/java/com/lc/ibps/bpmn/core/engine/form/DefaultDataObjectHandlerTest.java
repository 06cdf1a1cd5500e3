/*
 * Checks two ways the data-object handler fills business data. The first test writes a definition
 * row and its BPMN XML directly, then lets handShowData apply the start node's field settings to
 * an order data object. The second writes an instance, its business relation and the business
 * data, then looks the data up by instance id and business object code.
 */
package com.lc.ibps.bpmn.core.engine.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.model.BoDef;
import com.lc.ibps.base.bo.model.DataObject;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.test.BaseContextTest;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 表单初始化：开始节点的回显设置按流水号和 Groovy 脚本填写业务对象字段，其他业务对象的设置略去；
 * 没有办理上下文时，业务数据按实例的业务关联读取。
 */
public class DefaultDataObjectHandlerTest extends BaseContextTest {

	/**
	 * Template for the definition XML, where %s takes the sequence alias. Of its three field
	 * settings, two target the "order" object (a seqNo and a script multiplying price by amount)
	 * and one targets "other".
	 */
	private static final String XML = "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\">"
			+ "<process id=\"order\" name=\"订单\"><startEvent id=\"start\"><extensionElements>"
			+ "<bpm:formInitSetting xmlns:bpm=\"http://www.bpmhome.cn/bpm\"><bpm:initItem><bpm:prevSetting>"
			+ "<bpm:fieldSetting fieldName=\"order.no\" boDefCode=\"order\" sourceType=\"seqNo\"><bpm:setting>%s</bpm:setting></bpm:fieldSetting>"
			+ "<bpm:fieldSetting fieldName=\"order.total\" boDefCode=\"order\" sourceType=\"script\"><bpm:setting>return {order.price} * {order.amount}</bpm:setting></bpm:fieldSetting>"
			+ "<bpm:fieldSetting fieldName=\"other.no\" boDefCode=\"other\" sourceType=\"script\"><bpm:setting>return 1</bpm:setting></bpm:fieldSetting>"
			+ "</bpm:prevSetting></bpm:initItem></bpm:formInitSetting></extensionElements></startEvent></process></definitions>";

	@Resource
	private DefaultDataObjectHandler dataObjectHandler;
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Test
	public void showDataFillsSeqNoAndScriptFields() {
		String defId = UniqueIdUtil.getId();
		// Built from the fresh defId, so each run uses a sequence alias no earlier run touched.
		String alias = "orderNo" + defId;
		jdbcTemplate.update("INSERT INTO IBPS_BPM_DEFINE (ID, NAME, DEF_KEY) VALUES (?, '订单', 'order')", defId);
		jdbcTemplate.update("INSERT INTO IBPS_BPM_DEFINE_XML (ID, BPMN_XML) VALUES (?, ?)", defId, String.format(XML, alias));
		DataObject data = new DataObject(new BoDef("order", "订单"), "{\"price\":2.5,\"amount\":4}");

		// Called twice on the same object; the seqNo field is written on each call, and the
		// assertion expects the value "2" after the second call.
		dataObjectHandler.handShowData(defId, data);
		dataObjectHandler.handShowData(defId, data);

		assertEquals("2", data.get("no"));
		// Script result: 2.5 * 4 = 10.0, compared as a double with zero tolerance.
		assertEquals(10.0, ((Number) data.get("total")).doubleValue(), 0);
		// The "other" setting is skipped because its boDefCode does not match the data object's
		// "order".
		assertNull(data.get("other.no"));
	}

	@Test
	public void dataOfInstanceComesFromItsBusinessRelation() {
		String instId = UniqueIdUtil.getId(), key = UniqueIdUtil.getId();
		jdbcTemplate.update("INSERT INTO IBPS_BPM_INST (ID, SUBJECT) VALUES (?, '订单')", instId);
		// The relation links the business key to form identity "order" and to the instance; the
		// data row below uses that key as its id.
		jdbcTemplate.update("INSERT INTO IBPS_BPM_BUS_REL (ID, BUSINESS_KEY, FORM_IDENTITY, PROC_INST_ID) VALUES (?, ?, 'order', ?)",
				UniqueIdUtil.getId(), key, instId);
		jdbcTemplate.update("INSERT INTO IBPS_BO_DATA (BO_CODE, ID, DATA) VALUES ('order', ?, '{\"price\":3}')", key);

		IDataObject data = dataObjectHandler.getByBoCodeFromContext(instId, "order");

		assertEquals("order", data.getIboDef().getCode());
		// The price stored as 3 in the JSON comes back as the integer 3, under a key prefixed by
		// the object code.
		assertEquals(3, data.get("order.price"));
	}
}
