/*
 * List record for an advanced function. The constructor fills the inherited icon, title and
 * content fields, and keeps the subtitle and function type in this class.
 */
package com.renmevo.littlestore.ui.pro;

import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;

public class LSProFuncItem extends LSUIListRecord {
	protected LSProFuncType type;
	protected String subtitle;

	public LSProFuncItem(String iconName, String title, String subtitle, String description, LSProFuncType type) {
		setIconName(iconName);
		setTitle(title);
		setSubtitle(subtitle);
		setContent(description);
		setType(type);
	}

	public void setType(LSProFuncType type) {
		this.type = type;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

}
