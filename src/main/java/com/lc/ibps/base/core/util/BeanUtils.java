/*
 * Emptiness checks across common types, plus a copy of non-null bean properties done with Spring's
 * BeanWrapper.
 */
package com.lc.ibps.base.core.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 对象工具：判空、复制非空属性。
 */
public class BeanUtils {

	/**
	 * null、空字符串、空集合、空 Map 与空数组为空；其他对象不为空。
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			// Only length counts, so a string holding just a space is not empty.
			return ((CharSequence) obj).length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		if (obj.getClass().isArray()) {
			return Array.getLength(obj) == 0;
		}
		// Every other type falls through here, including the number 0 and Boolean.FALSE.
		return false;
	}

	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	/**
	 * 把 orig 中不为 null 的属性复制到 dest 的同名可写属性。
	 */
	public static void copyNotNullProperties(Object dest, Object orig) {
		BeanWrapper source = new BeanWrapperImpl(orig);
		BeanWrapper target = new BeanWrapperImpl(dest);
		for (PropertyDescriptor pd : source.getPropertyDescriptors()) {
			String name = pd.getName();
			// Skips properties that dest lacks or cannot set; this also drops the read-only class
			// property.
			if (!source.isReadableProperty(name) || !target.isWritableProperty(name)) {
				continue;
			}
			Object value = source.getPropertyValue(name);
			// Null values are skipped so they never overwrite dest. Example: if orig has name null
			// and age 3, dest keeps its name and its age becomes 3.
			if (value != null) {
				target.setPropertyValue(name, value);
			}
		}
	}
}
