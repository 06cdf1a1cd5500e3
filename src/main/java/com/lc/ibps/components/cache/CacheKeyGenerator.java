/*
 * Builds cache keys by prefixing the business key, so "task" becomes "bpm:task".
 */
package com.lc.ibps.components.cache;

import com.lc.ibps.api.base.cache.CacheKey;

/**
 * 缓存键生成器：业务键加上缓存区前缀。
 */
public class CacheKeyGenerator {

	private static final String PREFIX = "bpm:";

	public CacheKey generate(String key) {
		return new CacheKey(PREFIX + key);
	}
}
