package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.FieldRelation;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.query.BpmDefFieldSorts;
import com.lc.ibps.bpmn.persistence.query.BpmDefQueryFields;

import java.util.List;
import java.util.Map;

/**
 *
 * <pre>
 *  流程定义repository持久层
 * </pre>
 */
public interface BpmDefineRepository extends IRepository<String, BpmDefinePo, BpmDefine> {

	/**
	 * withXml controls whether the definition's XML is loaded along with the record.
	 */
	BpmDefinePo get(String id, boolean withXml);

	/**
	 * 根据defkey获取已经发布的最新版本。
	 * @param defKey
	 * @return
	 */
	BpmDefinePo getByDefKey(String defKey);
	/**
	 * 根据defId获取流程定义。
	 * @param defId
	 * @return
	 */
	BpmDefinePo getByDefId(String defId);
	/**
	 * @param defKey
	 * @param isMain 是否已经发布
	 */
	BpmDefinePo getByDefKey(String defKey, boolean isMain);
	/**
	 * 根据defId获取定义
	 * 和getByDefKey是一样的, 因为实时流程直接用的defId
	 * @param defId
	 * @param isMain 是否已经发布
	 */
	BpmDefinePo getByDefId(String defId, boolean isMain);

	/**
	 * Maps an engine-side definition id to this table's definition id and returns only the id.
	 */
	String getDefIdByBpmnDefId(String bpmnDefId);

	/**
	 * Works like getDefIdByBpmnDefId but returns the whole record.
	 */
	BpmDefinePo getByBpmnDefId(String bpmnDefId);

	/**
	 * A key can span several versions, so this returns a list.
	 */
	List<BpmDefinePo> findByDefKey(String defKey);

	/**
	 * Returns the definitions created by the given user.
	 */
	List<BpmDefinePo> findByCreatorId(String creatorId);
	/**
	 * 获取所有已发布过的版本（已归档的也查出来）
	 * @param defKey
	 * @return
	 */
	List<BpmDefinePo> findHisByDefKey(String defKey);

	/**
	 * Returns an Integer, not an int, so callers must allow for a missing value.
	 */
	Integer getMaxVersion(String defKey);
	/**
	 *
	 * @param queryFields
	 * @param relation
	 * @param page
	 * @return
	 */
	List<BpmDefinePo> query(BpmDefQueryFields queryFields, FieldRelation relation, Page page);
	/**
	 *
	 * @param queryFields
	 * @param relation
	 * @param fieldSorts
	 * @return
	 */
	List<BpmDefinePo> find(BpmDefQueryFields queryFields, FieldRelation relation, BpmDefFieldSorts fieldSorts);

	/**
	 * withXml is passed here as a String, unlike get(String, boolean).
	 */
	List<BpmDefinePo> query(QueryFilter queryFilter, String withXml, boolean case1);

	/**
	 * This overload returns a String result built from the given def keys.
	 */
	String cannotDelete(QueryFilter queryFilter, String alias, String... defKey);

	/**
	 * This overload returns nothing and takes an extra Boolean; the two overloads are told apart
	 * only by their parameter types.
	 */
	void cannotDelete(QueryFilter queryFilter, String someName, Boolean someFlag, String... defIds);
	/**
	 * 获取最新部署的流程定义.
	 * @param deployId
	 * @return
	 */
	BpmDefinePo getByBpmnDeployId(String deployId);

	/**
	 * The map holds free-form query parameters, so its keys must match what the query expects.
	 */
	List<BpmDefinePo> findByMap(Map<String, Object> map);
	/**
	 * 导出流程定义。
	 * @param ids
	 * @param alias
	 */
	void export(List<String> ids, String alias);
	/**
	 * 加载流程定义
	 * @param po
	 * @param format
	 * @return
	 */
	String load(BpmDefinePo po, DataFormat format) ;
	/**
	 * 解析成JSON数据。
	 * @param defId
	 * @param format
	 * @return
	 */
	BpmDefinePo parse(String defId, DataFormat format);

	/**
	 * isBuildIn selects whether built-in definitions are included for the given defId.
	 */
	List<BpmDefinePo> queryDef(String defId, boolean isBuildIn);
	/**
	 * Returns a map of results for the given user and def key.
	 */
	Map<String, Object> operationJudgment(String defKey, String userId);
}
