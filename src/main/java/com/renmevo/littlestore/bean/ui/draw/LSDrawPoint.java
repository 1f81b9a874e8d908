/*
 * A point on a line chart: x is kept as a string and y as a double, and the display getters derive
 * their text from them on every call. The first two titles are cut from x by its length, the third
 * parses a 10-character x as a date and names its weekday, and showY formats y to two decimals.
 */
package com.renmevo.littlestore.bean.ui.draw;

import com.renmevo.common.date.DateFormatter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 折线图上的一个点
 * @ingroup LSUIDrawClasses
 */
public class LSDrawPoint implements Serializable {
	private String x;						///< 点的横坐标(按照一种特殊格式解析展现)
	private String showTitle1;				///< 点的横坐标显示的一级标题
	private String showTitle2;				///< 点的横坐标显示的二级标题
	private String showTitle3;				///< 点的横坐标显示的三级标题
	private double y;						///< 点的纵坐标
	private String showY;					///< 点的纵坐标显示的数值

	/**
	 * @brief  获取点的横坐标显示的1级标题
	 * @return 点的横坐标显示的1级标题
	 */
	public String getShowTitle1() {
		// 根据x，拿去显示标题
		int level = -1;
		// Only lengths 7 and 10 give a title, and any other length returns "". For a 7-character x
		// the title is its first 4 characters, and for a 10-character x it is its first 7.
		if (x.length() == 7) {
			level = 4;
		} else if (x.length() == 10) {
			level = 7;
		}
		return (level == -1)? "" : x.substring(0, level);
	}
	
	/**
	 * @brief  获取点的横坐标显示的2级标题
	 * @return 点的横坐标显示的2级标题
	 */
	public String getShowTitle2() {
		// 根据x，拿去显示标题
		int levelPos = -1;
		// Both cases take the last two characters of x: indexes 5 and 6 for length 7, and indexes
		// 8 and 9 for length 10.
		if (x.length() == 7) {
			levelPos = 5;
		} else if (x.length() == 10) {
			levelPos = 8;
		}
		return (levelPos == -1)? "" : (x.substring(levelPos, levelPos+2));
	}
	
	/**
	 * @brief  获取点的横坐标显示的3级标题
	 * @return 点的横坐标显示的3级标题
	 */
	public String getShowTitle3() {
		// The field is reset on each call, so a failed parse returns "" rather than an earlier
		// weekday.
		showTitle3 = "";
		if (x.length() == 10) {
			try {
                // A null result or any exception from parsing leaves the title empty.
                Date date = DateFormatter.getInstance().parseDate(x);
                if (date != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    // The Calendar uses the default time zone, which decides the weekday.
                    switch (cal.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                    	showTitle3 = "周日";
                    	break;
                        case Calendar.MONDAY:
                            showTitle3 = "周一";
                            break;
                        case Calendar.TUESDAY:
                            showTitle3 = "周二";
                            break;
                        case Calendar.WEDNESDAY:
                            showTitle3 = "周三";
                            break;
                        case Calendar.THURSDAY:
                            showTitle3 = "周四";
                            break;
                        case Calendar.FRIDAY:
                            showTitle3 = "周五";
                            break;
                        case Calendar.SATURDAY:
                            showTitle3 = "周六";
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception ex) {
            	
            }
		}
		return showTitle3;
	}
	
	/**
	 * @brief  获取点的纵坐标显示的数值
	 * @return 点的纵坐标显示的数值
	 */
	public String getShowY() {
		// The format uses the default locale, so 3.456 gives "3.46" here, but some locales show
		// "3,46".
		showY = String.format("%.2f", y);
		return showY;
	}
	
	/**
	 * @brief  获取点的横坐标（按照一种特殊格式解析展现）
	 * @return 点的横坐标（按照一种特殊格式解析展现）
	 */
	public String getX() {
		return x;
	}
	
	/**
	 * @brief  获取点的纵坐标
	 * @return 点的纵坐标值
	 */
	public double getY() {
		return y;
	}
	
	/**
	 * @brief  设置点的横坐标（按照一种特殊格式解析展现）
	 * @param  x - 点的横坐标
	 */
	public void setX(String x) {
		this.x = x;
	}
	
	/**
	 * @brief  设置点的纵坐标
	 * @param  y - 点的纵坐标值
	 */
	public void setY(double y) {
		this.y = y;
	}

}
