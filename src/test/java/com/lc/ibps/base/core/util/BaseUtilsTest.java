/*
 * Pins the behaviour of shared utilities that other code relies on: emptiness tests, zero as an
 * unset ID, string splitting, date ordering, JSON reads, null-skipping bean copy and ID uniqueness
 * across threads.
 */
package com.lc.ibps.base.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;

/**
 * 各任务所依赖的基础规则。
 */
public class BaseUtilsTest {

	@Test
	public void isEmptyOnValuesCallersPass() {
		assertTrue(BeanUtils.isEmpty(null));
		assertTrue(BeanUtils.isEmpty(""));
		assertTrue(BeanUtils.isEmpty(new ArrayList<String>()));
		assertTrue(BeanUtils.isEmpty(new HashMap<String, String>()));
		assertTrue(BeanUtils.isEmpty(new String[0]));
		// Zero, a single space and a plain object are not empty; only null, the empty string and
		// empty collections, maps or arrays are.
		assertFalse(BeanUtils.isEmpty(0));
		assertFalse(BeanUtils.isEmpty(" "));
		assertFalse(BeanUtils.isEmpty(Collections.singletonList("a")));
		assertFalse(BeanUtils.isEmpty(new Object()));
	}

	@Test
	public void zeroMeansUnset() {
		assertTrue(StringValidator.isZeroEmpty(null));
		assertTrue(StringValidator.isZeroEmpty(""));
		// "0" counts as unset, just like null or the empty string.
		assertTrue(StringValidator.isZeroEmpty("0"));
		assertFalse(StringValidator.isZeroEmpty("u1"));
	}

	@Test
	public void strings() {
		// Entries are trimmed and empty pieces dropped: " t2" becomes "t2", and the empty item
		// between the two commas disappears.
		assertArrayEquals(new String[] { "t1", "t2", "t3" }, StringUtil.split("t1, t2,,t3", ","));
		// Null input gives an empty array, not null.
		assertEquals(0, StringUtil.split(null, ",").length);
		assertTrue(StringUtil.isBlank(" "));
		// isBlank ignores whitespace, isEmpty does not.
		assertFalse(StringUtil.isEmpty(" "));
	}

	@Test
	public void compareIsStrictlyBefore() {
		// compare is true only when the first date is strictly earlier; equal dates and later
		// ones, even across a month boundary, give false.
		assertTrue(DateUtil.compare("2024-01-09", "2024-01-10"));
		assertFalse(DateUtil.compare("2024-01-10", "2024-01-10"));
		assertFalse(DateUtil.compare("2024-02-01", "2024-01-31"));
	}

	@Test
	public void jsonReads() {
		String json = "{\"id\":\"u1\",\"name\":\"张三\",\"age\":3}";
		assertTrue(JacksonUtil.isJsonObject(json));
		// A JSON array is not an object, and null is rejected without an exception.
		assertFalse(JacksonUtil.isJsonObject("[1]"));
		assertFalse(JacksonUtil.isJsonObject(null));
		assertEquals("张三", JacksonUtil.getString(json, "name"));
		// Numbers are read back as their text, so age 3 gives "3"; a missing key gives null.
		assertEquals("3", JacksonUtil.getString(json, "age"));
		assertNull(JacksonUtil.getString(json, "missing"));
	}

	@Test
	public void copyNotNullKeepsTargetValues() {
		Bean target = new Bean();
		target.setA("keep");
		Bean source = new Bean();
		source.setB("copied");
		// Target comes first and source second; null source properties are skipped, so a keeps
		// "keep" while b is copied.
		BeanUtils.copyNotNullProperties(target, source);
		assertEquals("keep", target.getA());
		assertEquals("copied", target.getB());
	}

	@Test
	public void idsUniqueAcrossThreads() throws Exception {
		// A concurrent set lets the four threads add at the same time; 4 times 5000 calls must
		// give 20000 distinct IDs, and any duplicate would shrink the set.
		final Set<String> ids = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
		List<Thread> threads = new ArrayList<Thread>();
		for (int i = 0; i < 4; i++) {
			threads.add(new Thread(() -> {
				for (int j = 0; j < 5000; j++) {
					ids.add(UniqueIdUtil.getId());
				}
			}));
		}
		for (Thread t : threads) {
			t.start();
		}
		for (Thread t : threads) {
			t.join();
		}
		assertEquals(20000, ids.size());
	}

	public static class Bean {
		private String a;
		private String b;

		public String getA() {
			return a;
		}

		public void setA(String a) {
			this.a = a;
		}

		public String getB() {
			return b;
		}

		public void setB(String b) {
			this.b = b;
		}
	}
}
