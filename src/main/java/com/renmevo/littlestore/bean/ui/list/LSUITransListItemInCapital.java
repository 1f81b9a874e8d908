/*
 * Transaction list row adding a free-text memo and one extra title string, both stored exactly as
 * given, null included.
 */
package com.renmevo.littlestore.bean.ui.list;

public class LSUITransListItemInCapital extends LSUITransListRecord {
	
	private String memo;
	private String titile01;
	
	public String getMemo() {
		return this.memo;
	}

	public String getTitile01() {
		return this.titile01;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setTitile01(String titile01) {
		this.titile01 = titile01;
	}

}
