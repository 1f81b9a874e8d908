/*
 * A report list row that adds one string value to the inherited list record.
 */
package com.renmevo.littlestore.bean.ui.list;

public class LSUIReportItem extends LSUIListRecord {
	private String value;

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
