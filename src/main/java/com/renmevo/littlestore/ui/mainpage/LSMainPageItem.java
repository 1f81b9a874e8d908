/*
 * Adds a color value and a free flag to the list record's ID and title for one main-page entry;
 * the order store fills and saves these fields.
 */
package com.renmevo.littlestore.ui.mainpage;

import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;

public class LSMainPageItem extends LSUIListRecord {
	protected boolean free;
	protected int color;
	
	public void setColor(int color) {
		this.color = color;
	}
	public void setFree(boolean free) {
		this.free = free;
	}
	
	public boolean isFree() {
		return free;
	}
	public int getColor() {
		return color;
	}
}
