/*
 * Answers which process permissions a user or an authorization holds. Both public queries read
 * authorization definitions through BpmAuthDefRepository and reduce each definition's right JSON
 * to its granted types with grantedTypes; getActRightByUserId groups those types per process key,
 * while findByDefKey drops authorizations that grant nothing counted on the given key.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAuth;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;
import com.lc.ibps.bpmn.repository.BpmAuthDefRepository;
import com.lc.ibps.bpmn.repository.BpmAuthRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.springframework.stereotype.Repository;

/**
 * 流程授权 repository。授权定义的权限 JSON 形如 {"start":"Y","task":"N"}（授权类型 -> Y/N）。
 */
@Repository
public class BpmAuthRepositoryImpl extends AbstractRepository<String, BpmAuthPo, BpmAuth> implements BpmAuthRepository {

	/** 发起权限的授权类型 */
	private static final String RIGHT_START = "start";

	@Resource
	private BpmAuthQueryDao bpmAuthQueryDao;
	@Resource
	private BpmAuthDefRepository bpmAuthDefRepository;

	@Override
	public BpmAuth newInstance() {
		return newInstance(new BpmAuthPo());
	}

	@Override
	public BpmAuth newInstance(BpmAuthPo po) {
		BpmAuth bpmAuth = AppUtil.getBean(BpmAuth.class);
		bpmAuth.setData(po);
		return bpmAuth;
	}

	@Override
	protected IQueryDao<String, BpmAuthPo> getQueryDao() {
		return bpmAuthQueryDao;
	}

	@Override
	public PageList<BpmAuthPo> queryByFilter(QueryFilter queryFilter) {
		return (PageList<BpmAuthPo>) bpmAuthQueryDao.query(queryFilter);
	}

	/**
	 * 用户被授予的流程权限：authRightMap 为流程key -> 授予的权限，authIds 为这些流程key（逗号分隔）。
	 * 计入 authorizeType 一类权限，isincludeStrat 时加上发起权限，isAll 时计入全部类型。
	 */
	@Override
	public Map<String, Object> getActRightByUserId(String userId, String authorizeType, boolean isincludeStrat, boolean isAll) {
		// Insertion-ordered so that authIds lists process keys in the order they were first met.
		Map<String, AuthorizeRightVo> authRightMap = new LinkedHashMap<String, AuthorizeRightVo>();
		for (BpmAuthDefPo def : bpmAuthDefRepository.findByUserIdFilter(userId, null)) {
			for (String type : grantedTypes(def)) {
				if (isAll || type.equals(authorizeType) || (isincludeStrat && RIGHT_START.equals(type))) {
					// computeIfAbsent merges several definitions for the same process key into one
					// AuthorizeRightVo. Example: rights {"start":"Y","task":"N"} with
					// authorizeType "task" and isincludeStrat true record only start for that key;
					// with no matching definitions, authIds is "" and the map is empty.
					authRightMap.computeIfAbsent(def.getDefKey(), k -> new AuthorizeRightVo()).setRightByAuthorizeType("Y", type);
				}
			}
		}
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("authIds", String.join(",", authRightMap.keySet()));
		result.put("authRightMap", authRightMap);
		return result;
	}

	/**
	 * 在该流程上授予了权限的授权；发起权限只在 isincludeStrat 时计入。
	 */
	@Override
	public List<BpmAuthPo> findByDefKey(String defKey, boolean isincludeStrat) {
		List<BpmAuthPo> list = bpmAuthQueryDao.findByDefKey(defKey);
		// Keeps an authorization only if some definition it has for this key grants a counted
		// type; one with no definition, or whose only grant is start while isincludeStrat is
		// false, is removed. removeIf needs the DAO's list to be modifiable.
		list.removeIf(auth -> bpmAuthDefRepository.findByAuthIdDefKey(auth.getId(), defKey).stream()
				.noneMatch(def -> grantedTypes(def).stream().anyMatch(type -> isincludeStrat || !RIGHT_START.equals(type))));
		return list;
	}

	/** 授权定义中权限为 Y 的授权类型。 */
	private static List<String> grantedTypes(BpmAuthDefPo def) {
		List<String> types = new ArrayList<String>();
		// Rights that are not JSON, or are a JSON array, yield no types; only a value exactly "Y"
		// counts, and optString gives "" for a missing key, so anything else is ignored.
		if (JsonUtil.isJson(def.getRightJson()) && !JsonUtil.isJsonArray(def.getRightJson())) {
			JSONObject rights = JSONObject.fromObject(def.getRightJson());
			for (Object type : rights.keySet()) {
				if ("Y".equals(rights.optString((String) type))) {
					types.add((String) type);
				}
			}
		}
		return types;
	}
}
