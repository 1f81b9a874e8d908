/*
 * Builds dates from calendar fields and splits dates back into fields, converting between 1-based
 * months and Calendar's 0-based ones; both directions use the default time zone.
 */
package com.velmefen.common.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期的创建与拆分，月份从1开始。
 */
public class DateHelper {

	/**
	 * 创建日期（时间为0点）。超出范围的月、日顺延，如月份为0即上一年12月。
	 */
	public static Date makeDate(int year, int month, int day) {
		return makeDate(year, month, day, 0, 0, 0, 0);
	}

	/**
	 * 由年、月、日、时、分、秒、毫秒创建日期。
	 */
	public static Date makeDate(int year, int month, int day, int hour,
			int minute, int second, int millisecond) {
		Calendar c = Calendar.getInstance();
		// clear resets every field, so nothing from the current time carries into the new date.
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		c.set(Calendar.MILLISECOND, millisecond);
		return c.getTime();
	}

	/**
	 * 拆分日期：slot1年、slot2月、slot3日、slot4时、slot5分、slot6秒、
	 * slot7季度、slot8当月天数、slot9毫秒。
	 */
	public static SlotValues getSlotValues(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		SlotValues sv = new SlotValues();
		sv.setSlot1(c.get(Calendar.YEAR));
		sv.setSlot2(c.get(Calendar.MONTH) + 1);
		sv.setSlot3(c.get(Calendar.DAY_OF_MONTH));
		sv.setSlot4(c.get(Calendar.HOUR_OF_DAY));
		sv.setSlot5(c.get(Calendar.MINUTE));
		sv.setSlot6(c.get(Calendar.SECOND));
		// The quarter comes from the 0-based month: May is month 4, and 4 / 3 + 1 = 2.
		sv.setSlot7(c.get(Calendar.MONTH) / 3 + 1);
		// This is the day count of that actual month, for example 28 or 29 for February depending
		// on the year.
		sv.setSlot8(c.getActualMaximum(Calendar.DAY_OF_MONTH));
		sv.setSlot9(c.get(Calendar.MILLISECOND));
		return sv;
	}
}
