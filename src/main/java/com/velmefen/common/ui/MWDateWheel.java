/*
 * Date picker popup whose year, month and day wheels index into string arrays; getChoiced parses
 * the three entries into a Date.
 */
package com.velmefen.common.ui;

import com.velmefen.common.R;

import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.WheelView;

/**
 * 常用日期滚动框（无刻度等）
 */
public class MWDateWheel extends MWSlidePopupView {
	// 日历实例
	private Calendar calendar;
	
	// 各数据集
	private String[] years, months, days;
	// 滚动框
	private WheelView yearWheel, monthWheel, dayWheel;

	/**
	 * 获取选择的日期
	 * @return 选择的日期
	 */
	public Date getChoiced() {
		int y = Integer.valueOf(years[yearWheel.getCurrentItem()]);
		int m = Integer.valueOf(months[monthWheel.getCurrentItem()]);
		int d = Integer.valueOf(days[dayWheel.getCurrentItem()]);
		
		// Month strings count from 1 while Calendar months count from 0, so "3" becomes 2; the
		// shared calendar is changed in place and keeps its earlier time-of-day fields.
		calendar.set(y, m - 1, d);
		
		return calendar.getTime();
	}

	@Override
	public int getViewResId() {
		return R.layout.wdgt_date_wheel;
	}
	
}
