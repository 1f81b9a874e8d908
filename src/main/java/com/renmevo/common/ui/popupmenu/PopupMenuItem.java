/*
 * Data for one popup menu row: an id, a title, an optional subtitle and an icon resource, plus a
 * default background drawable.
 */
package com.renmevo.common.ui.popupmenu;

import com.renmevo.ccqglittlestore.R;

public class PopupMenuItem {
	protected int backgroundResId;
	protected int iconResId;
	protected String title;
	protected String subtitle;
	protected int id;
	protected boolean selected;
	/**
	 * The no-argument form leaves id at 0 and title and subtitle null.
	 */
	public PopupMenuItem() {
		super();
		backgroundResId = R.drawable.list_item_selector;
	}
	public PopupMenuItem(int id, String title, int iconResId) {
		// The short form stores an empty subtitle rather than null.
		this(id, title, "", iconResId);
	}
	public PopupMenuItem(int id, String title, String subtitle, int iconResId) {
		super();
		this.id = id;
		this.title = title;
		this.iconResId = iconResId;
		this.subtitle = subtitle;
		backgroundResId = R.drawable.list_item_selector;
	}
	public static PopupMenuItem create(int id, String title, int iconResId) {
		return new PopupMenuItem(id,title,iconResId);
	}
	
	/**
	 * Uses id 0 and icon 0, so PopupMenuAdapter shows no icon for these items, while
	 * RecordStatusAdapter shows the subtitle as the amount text.
	 */
	public static PopupMenuItem createWithSubtitle(String title, String subtitle) {
		return new PopupMenuItem(0, title, subtitle, 0);
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public int getIconResId() {
		return iconResId;
	}
	public String getTitle() {
		return title;
	}
	public String getSubtitle() {
		return subtitle;
	}
}
