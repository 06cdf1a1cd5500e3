/*
 * Reads task change records through the repository. findByTask serializes them to a JSON array
 * string, and findUserByTask returns the repository's user maps directly.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.service.BpmTaskChangeService;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONArray;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public class BpmTaskChangeServiceImpl implements BpmTaskChangeService {
	@Resource
	private BpmTaskChangeRepository bpmTaskChangeRepository;

	/**
	 * The changes as a JSON array of their fields; an empty or missing result returns "[]".
	 */
	@Override
	public String findByTask(String taskId, String status) {

		List list = this.bpmTaskChangeRepository.findByTask(taskId, status);
		if (BeanUtils.isEmpty(list)) {
			return Collections.emptyList().toString();
		}
		// JSONArray.fromObject turns each element's properties into a JSON object.
		return JSONArray.fromObject(list).toString();
	}

	/**
	 * Passes the repository result through unchanged, with no empty-case substitution like
	 * findByTask.
	 */
	public List<Map<String, String>> findUserByTask(String taskId, String status) {
		return bpmTaskChangeRepository.findUserByTask(taskId, status);
	}

}
