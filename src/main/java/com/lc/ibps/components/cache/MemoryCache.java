/*
 * Keeps cache entries in a thread-safe in-process map keyed by string.
 */
package com.lc.ibps.components.cache;

import com.lc.ibps.api.base.cache.ICache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内缓存。
 */
public class MemoryCache<T> implements ICache<T> {

	/**
	 * ConcurrentHashMap rejects null keys, so delByKey(null) throws NullPointerException; removing
	 * a missing key does nothing.
	 */
	private final Map<String, T> store = new ConcurrentHashMap<String, T>();

	@Override
	public void delByKey(String key) {
		store.remove(key);
	}
}
