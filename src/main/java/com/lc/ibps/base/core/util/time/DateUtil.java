/*
 * Formats the current time and compares two date strings. parse picks the pattern from the trimmed
 * length: ten characters or fewer use yyyy-MM-dd, and anything longer uses yyyy-MM-dd HH:mm:ss.
 * Both patterns use the default time zone.
 */
package com.lc.ibps.base.core.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具。
 */
public class DateUtil {

	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** 按格式返回当前时间。 */
	public static String getCurrentTime(String pattern) {
		// A new SimpleDateFormat is made on each call, because instances are not thread-safe and
		// these methods are static.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * startTime 早于 endTime 时返回 true。两者为 yyyy-MM-dd 或 yyyy-MM-dd HH:mm:ss。
	 */
	public static boolean compare(String startTime, String endTime) {
		// Equal times give false. A date-only value means midnight, so it is earlier than any
		// later time on the same day.
		return parse(startTime).before(parse(endTime));
	}

	private static Date parse(String time) {
		String pattern = time.trim().length() > DATE_PATTERN.length() ? DATETIME_PATTERN : DATE_PATTERN;
		try {
			return new SimpleDateFormat(pattern).parse(time.trim());
		} catch (ParseException e) {
			throw new IllegalArgumentException("日期格式错误：" + time, e);
		}
	}
}
