/*
 * Formats and parses dates with three fixed patterns: a full timestamp with milliseconds, a dashed
 * date, and a compact date. Each call builds a new SimpleDateFormat in the default locale and time
 * zone, so the shared instance holds no formatter state between calls. A parse failure yields null
 * rather than an exception.
 */
package com.renmevo.common.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
	/**
	 * Uses a 24-hour clock and three-digit milliseconds; LoadTransactionsTask parses stock date
	 * text with this pattern.
	 */
	private final String dateTimePattern = "yyyy-MM-dd HH:mm:ss.SSS";
	private final String datePattern = "yyyy-MM-dd";
	private final String compactDatePattern = "yyyyMMdd";

	private static DateFormatter instance;

	/**
	 * The constructor is public, so getInstance offers a shared instance but does not enforce one.
	 */
	public DateFormatter() {
	}

	public static DateFormatter getInstance() {
		if (instance == null) {
			instance = new DateFormatter();
		}
		return instance;
	}

	private String format2(Date date, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format(date);
	}

	private Date parse(String dateStr, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		Date result = null;
		try {
			// The text must match the whole pattern shape; for the timestamp pattern that includes
			// the milliseconds.
			result = df.parse(dateStr);
		} catch (ParseException e) {
			result = null;
		}

		return result;
	}

	public String formatDateTime(Date input) {
		return format2(input, this.dateTimePattern);
	}

	public Date parseDateTime(String dateTimeStr) {
		return parse(dateTimeStr, this.dateTimePattern);
	}

	public String formatDate(Date input) {
		return format2(input, this.datePattern);
	}

	public Date parseDate(String dateStr) {
		return parse(dateStr, this.datePattern);
	}

	public String formatCompactDate(Date input) {
		return format2(input, this.compactDatePattern);
	}

}
