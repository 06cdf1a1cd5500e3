package com.lc.ibps.api.base.cache;

/**
 * 缓存。
 */
public interface ICache<T> {

	/** 删除键对应的缓存项。 */
	void delByKey(String key);
}
