/*
 * Checks the month, quarter and year ranges DateRangeUtils builds. Each range starts at midnight
 * of its first day and ends at midnight of its last day, not at the end of that day.
 */
package com.renmevo.littlestore;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DateRangeUtilsTest {
	/**
	 * Formats both ends to the minute, so a range ending at 00:00 of its last day can be told
	 * apart from one ending later.
	 */
	private static String span(DateRange dr) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return f.format(dr.getStart()) + " " + f.format(dr.getEnd());
	}

	// the report periods: month (leap February), quarter of a date, year; a bad quarter number falls back to the first
	@Test
	public void periodsCoverWholeDays() throws Exception {
		Date day = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-02-10 15:30");
		assertEquals("2024-02-01 00:00 2024-02-29 00:00", span(DateRangeUtils.getMonthRange(day)));
		assertEquals("2024-01-01 00:00 2024-03-31 00:00", span(DateRangeUtils.getQuarterRangeOf(day)));
		assertEquals("2024-10-01 00:00 2024-12-31 00:00", span(DateRangeUtils.getQuarterRange(2024, 4)));
		assertEquals("2023-01-01 00:00 2023-03-31 00:00", span(DateRangeUtils.getQuarterRange(2023, 7)));
		assertEquals("2024-01-01 00:00 2024-12-31 00:00", span(DateRangeUtils.getYearRangeOf(day)));
	}
}
