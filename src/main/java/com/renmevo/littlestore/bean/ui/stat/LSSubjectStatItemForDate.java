/*
 * Adds a date key to a subject balance, and derives a month flag and a combined key from it.
 */
package com.renmevo.littlestore.bean.ui.stat;

public class LSSubjectStatItemForDate extends LSSubjectStatItem {
	
	//属性
	private String dateKey; //日期键值
	private boolean isMonth; //是否为年月组合
	
	private String key;
	
	//方法
	public String getDateKey() {
		return this.dateKey;
	}
	public boolean getIsMonth() {
		isMonth = false;
		// Only the length decides: a dateKey of 7 characters counts as a month, while null or any
		// other length does not.
		if ( dateKey!=null && dateKey.length() == 7 ) {
			isMonth = true;
		}
		return isMonth;
	}
	public String getKey() {
		// The dateKey followed directly by the subject ID, with no separator. A null dateKey gives
		// "null" followed by the ID.
		key = String.format("%s%d", dateKey,this.getSubjectID());
		return key;
	}
	public void setDateKey(String dateKey) {
		this.dateKey = dateKey;
	}

	
}
