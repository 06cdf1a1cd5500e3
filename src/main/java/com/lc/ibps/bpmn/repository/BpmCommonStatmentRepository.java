package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import java.util.List;

/**
 *
 *<pre>
 *描述：bpm_xxx  常用意见表repository持久层
 *</pre>
 */
public interface BpmCommonStatmentRepository extends IRepository<String, BpmCommonStatmentPo, BpmCommonStatment>{

	/**
	 * 根据参数获取常用意见
	 * 
	 * @param userId 用户id
	 * @param statmentType 意见类型
	 * @param action taskStart（发起），agree(同意)，oppose(拒绝)
	 * @param defId 流程定义id
	 * @return List<BpmCommonStatmentPo>
	 */
	List<BpmCommonStatmentPo> findByParams(String action, String defId, String statmentType, String userId);
	/**
	 * Unlike the plain query, this is meant to keep rows whose filtered columns are null.
	 */
	List<BpmCommonStatmentPo> queryIncludeNull(QueryFilter queryFilter);
	
	/**
		 * 查询用户常用审批语代信息
		 * 
		 * @param userId
		 *            创建人id
		 * @param action
		 *            执行动作
		 * @param defKey
		 *            流程定义key
		 * @param isDefault
		 *            是否默认语句
		 * @return
		 */
		List<BpmCommonStatmentPo> findCommonByActionIsDefaultId(String userId, String action, String defKey, String isDefault);
	/**
	 * 通过id和userId条件查询意见
	 * @param id
	 * @param userId
	 * @return
	 */
		BpmCommonStatmentPo getByIdAndUserId(String id, String userId);

}
