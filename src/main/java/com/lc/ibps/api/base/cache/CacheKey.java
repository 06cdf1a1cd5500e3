/*
 * Immutable holder for the key string under which a cache entry is stored.
 */
package com.lc.ibps.api.base.cache;

/**
 * 缓存键。
 */
public class CacheKey {

	private final String defKey;

	public CacheKey(String defKey) {
		this.defKey = defKey;
	}

	/** 缓存项实际使用的键。 */
	public String getDefKey() {
		return defKey;
	}
}
