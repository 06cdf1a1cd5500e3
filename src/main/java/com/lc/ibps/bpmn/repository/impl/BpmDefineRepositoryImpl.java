/*
 * Reads and exports process-definition records. Most single-field lookups go through findBy, which
 * puts one field plus the withXml and main-version flags into a map for the DAO's findByMap, and
 * single-record getters take the first row via first. The two cannotDelete forms ask the DAO which
 * keys or ids already have instances; load and export render a record as BPMN XML or JSON, filling
 * in missing XML, and operationJudgment combines the main-version lookup with the instance check.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.FieldRelation;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.query.BpmDefFieldSorts;
import com.lc.ibps.bpmn.persistence.query.BpmDefQueryFields;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 流程定义仓库。get 带出定义XML；列表查询只在 withXml 时带出。
 */
@Repository
public class BpmDefineRepositoryImpl extends AbstractRepository<String, BpmDefinePo, BpmDefine> implements BpmDefineRepository {

	/**
	 * One shared Jackson mapper with default settings, used only by load for JSON output;
	 * ObjectMapper can be shared across threads once configured.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	@Resource
	private BpmDefineQueryDao bpmDefineQueryDao;

	@Override
	public BpmDefine newInstance() {
		return newInstance(new BpmDefinePo());
	}

	@Override
	public BpmDefine newInstance(BpmDefinePo po) {
		BpmDefine bpmDefine = AppUtil.getBean(BpmDefine.class);
		bpmDefine.setData(po);
		return bpmDefine;
	}

	@Override
	protected IQueryDao<String, BpmDefinePo> getQueryDao() {
		return bpmDefineQueryDao;
	}

	@Override
	public BpmDefinePo get(String id, boolean withXml) {
		// Goes through findBy on the id column; first turns an empty result into null.
		return first(findBy("id", id, withXml, null));
	}

	@Override
	public BpmDefinePo getByDefKey(String defKey) {
		return getByDefKey(defKey, true);
	}

	@Override
	public BpmDefinePo getByDefId(String defId) {
		return get(defId);
	}

	/**
	 * isMain 为 true 时取主版本（已发布的最新版本），否则取版本号最大的。
	 */
	@Override
	public BpmDefinePo getByDefKey(String defKey, boolean isMain) {
		// isMain maps to "Y" or null, and null sets no main-version value for the DAO; of several
		// matches the first the DAO returns wins.
		return first(findBy("defKey", defKey, true, isMain ? "Y" : null));
	}

	/**
	 * isMain 为 true 时取该定义所属key的主版本，否则取该定义本身。
	 */
	@Override
	public BpmDefinePo getByDefId(String defId, boolean isMain) {
		BpmDefinePo po = get(defId);
		// Null for an unknown id, the record itself when isMain is false; otherwise a second
		// lookup by its key, which yields null if that key has no main version even though defId
		// exists.
		if (po == null || !isMain) {
			return po;
		}
		return getByDefKey(po.getDefKey(), true);
	}

	@Override
	public String getDefIdByBpmnDefId(String bpmnDefId) {
		// No XML is loaded since only the id is needed; null when nothing matches.
		BpmDefinePo po = first(findBy("bpmnDefId", bpmnDefId, false, null));
		return po == null ? null : po.getId();
	}

	@Override
	public BpmDefinePo getByBpmnDefId(String bpmnDefId) {
		return first(findBy("bpmnDefId", bpmnDefId, true, null));
	}

	@Override
	public List<BpmDefinePo> findByDefKey(String defKey) {
		return findBy("defKey", defKey, false, null);
	}

	@Override
	public List<BpmDefinePo> findByCreatorId(String creatorId) {
		return findBy("createBy", creatorId, false, null);
	}

	/**
	 * 已部署到引擎的各个版本。
	 */
	@Override
	public List<BpmDefinePo> findHisByDefKey(String defKey) {
		List<BpmDefinePo> result = new ArrayList<BpmDefinePo>();
		for (BpmDefinePo po : findByDefKey(defKey)) {
			// In-memory filter over all versions of the key, fetched without XML, keeping
			// findByDefKey's order.
			if (po.getBpmnDeployId() != null) {
				result.add(po);
			}
		}
		return result;
	}

	@Override
	public Integer getMaxVersion(String defKey) {
		return bpmDefineQueryDao.getMaxVersion(defKey);
	}

	/**
	 * BpmDefQueryFields 没有字段，故不加条件：按页取全部定义。
	 */
	@Override
	public List<BpmDefinePo> query(BpmDefQueryFields queryFields, FieldRelation relation, Page page) {
		return bpmDefineQueryDao.findByMap(new HashMap<String, Object>(), page);
	}

	/**
	 * BpmDefQueryFields、BpmDefFieldSorts 没有字段，故取全部定义，按key、版本倒序。
	 */
	@Override
	public List<BpmDefinePo> find(BpmDefQueryFields queryFields, FieldRelation relation, BpmDefFieldSorts fieldSorts) {
		return findByMap(new HashMap<String, Object>());
	}

	/**
	 * withXml 为 "true" 时带出定义XML；case1 没有给出含义，不影响结果。
	 */
	@Override
	public List<BpmDefinePo> query(QueryFilter queryFilter, String withXml, boolean case1) {
		// Writes into the caller's filter. Boolean.valueOf is true only for "true" ignoring case,
		// so "TRUE" loads XML while "yes", "" or null do not.
		queryFilter.addParamsFilter("withXml", Boolean.valueOf(withXml));
		return query(queryFilter);
	}

	/**
	 * 返回给定key中不能删除（已有流程实例）的，以逗号分隔；都能删除时为空串。
	 * queryFilter 为实例的过滤条件；alias 不影响结果。
	 */
	@Override
	public String cannotDelete(QueryFilter queryFilter, String alias, String... defKey) {
		// Null or empty keys return "" with no DAO call.
		if (BeanUtils.isEmpty(defKey)) {
			return "";
		}
		return String.join(",", bpmDefineQueryDao.findKeysWithInst(queryFilter, defKey));
	}

	/**
	 * 给定的定义id中有已有流程实例的，抛出 BaseException。
	 * queryFilter 为实例的过滤条件；someName、someFlag 不影响结果。
	 */
	@Override
	public void cannotDelete(QueryFilter queryFilter, String someName, Boolean someFlag, String... defIds) {
		// No ids means nothing to check, so the method returns without a query.
		if (BeanUtils.isEmpty(defIds)) {
			return;
		}
		List<String> ids = bpmDefineQueryDao.findIdsWithInst(queryFilter, defIds);
		if (!ids.isEmpty()) {
			throw new BaseException("流程定义已有流程实例，不能删除：" + String.join(",", ids));
		}
	}

	@Override
	public BpmDefinePo getByBpmnDeployId(String deployId) {
		return first(findBy("bpmnDeployId", deployId, true, null));
	}

	@Override
	public List<BpmDefinePo> findByMap(Map<String, Object> map) {
		return bpmDefineQueryDao.findByMap(map, null);
	}

	/**
	 * 把各定义的 BPMN XML 写到目录 alias 下，文件名为 定义key_版本.bpmn。
	 */
	@Override
	public void export(List<String> ids, String alias) {
		File dir = new File(alias);
		// The result of mkdirs is ignored; if the directory is still missing, the write below
		// fails with an IOException and surfaces as BaseException.
		dir.mkdirs();
		for (String id : ids) {
			BpmDefinePo po = get(id);
			if (po == null) {
				continue;
			}
			try {
				// Example: key leave, version 3 gives leave_3.bpmn. Files.write truncates an
				// existing file, so two ids with the same key and version leave only the later
				// one; a failure stops the loop with earlier files already written.
				Files.write(new File(dir, po.getDefKey() + "_" + po.getVersion() + ".bpmn").toPath(), load(po, DataFormat.XML).getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new BaseException("导出流程定义失败：" + e.getMessage());
			}
		}
	}

	/**
	 * XML 格式为定义的 BPMN XML，JSON 格式为定义记录（含XML）的 JSON。
	 */
	@Override
	public String load(BpmDefinePo po, DataFormat format) {
		if (po.getBpmnXml() == null) {
			// Fills the missing XML into the caller's record from a fresh get, so the passed
			// object changes and JSON output also carries the XML.
			po.setBpmnXml(get(po.getId()).getBpmnXml());
		}
		if (DataFormat.XML.equals(format)) {
			return po.getBpmnXml();
		}
		try {
			// Any format other than XML, including null, takes this JSON branch.
			return MAPPER.writeValueAsString(po);
		} catch (JsonProcessingException e) {
			throw new BaseException("流程定义转为JSON失败：" + e.getMessage());
		}
	}

	/**
	 * 取定义记录：XML 格式带出定义XML，JSON 格式只有记录的字段。
	 */
	@Override
	public BpmDefinePo parse(String defId, DataFormat format) {
		// Only XML asks get for the XML column; every other format reads without it.
		return get(defId, DataFormat.XML.equals(format));
	}

	/**
	 * 与 defId 同一key的各个版本；isBuildIn 为 false 时去掉内置的（没有创建人的）。
	 */
	@Override
	public List<BpmDefinePo> queryDef(String defId, boolean isBuildIn) {
		// Read without XML since only the key is needed; an unknown id gives an empty list.
		BpmDefinePo po = get(defId, false);
		if (po == null) {
			return new ArrayList<BpmDefinePo>();
		}
		List<BpmDefinePo> result = new ArrayList<BpmDefinePo>();
		for (BpmDefinePo each : findByDefKey(po.getDefKey())) {
			// isBuildIn true keeps every version; otherwise only those whose creator
			// BeanUtils.isNotEmpty accepts.
			if (isBuildIn || BeanUtils.isNotEmpty(each.getCreateBy())) {
				result.add(each);
			}
		}
		return result;
	}

	/**
	 * 用户对该key的定义的可操作情况：defId 主版本id（没有时为null），isCreator 是否主版本的创建人，
	 * hasInst 是否已有流程实例（有则不能删除）。
	 */
	@Override
	public Map<String, Object> operationJudgment(String defKey, String userId) {
		BpmDefinePo main = getByDefKey(defKey);
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("defId", main == null ? null : main.getId());
		// False when there is no main version or userId is null; compared with the main version's
		// creator only.
		result.put("isCreator", main != null && userId != null && userId.equals(main.getCreateBy()));
		// A fresh filter adds no instance conditions; cannotDelete returns "" when no instance
		// exists, so any non-empty string means the key has instances.
		result.put("hasInst", !cannotDelete(new DefaultQueryFilter(), null, defKey).isEmpty());
		return result;
	}

	/** 按一个字段取定义（值为空时没有结果），isMain 不为空时只取该主版本标记的。 */
	private List<BpmDefinePo> findBy(String key, Object value, boolean withXml, String isMain) {
		// Returns empty without a query for a null value, so single-record getters then yield
		// null.
		if (value == null) {
			return new ArrayList<BpmDefinePo>();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(key, value);
		params.put("withXml", withXml);
		params.put("isMain", isMain);
		return findByMap(params);
	}

	private static BpmDefinePo first(List<BpmDefinePo> list) {
		return list.isEmpty() ? null : list.get(0);
	}
}
