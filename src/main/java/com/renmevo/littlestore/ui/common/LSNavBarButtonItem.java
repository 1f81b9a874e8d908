/*
 * Read-only description of a navigation bar button, covering its type, title and title color, icon
 * and background resource IDs, layout params and a free tag. There are no setters, so subclasses
 * or same-package code fill the protected fields.
 */
package com.renmevo.littlestore.ui.common;

import android.widget.LinearLayout;

public class LSNavBarButtonItem {
	protected LSNavBarButtonType type;
	protected String title;
	protected int titleColor;
	protected int iconResId;
	protected int backgroundResId;
	protected LinearLayout.LayoutParams layoutParams;
	protected Object tag;

	public LSNavBarButtonType getType() {
		return this.type;
	}

	public String getTitle() {
		return this.title;
	}

	public int getTitleColor() {
		return this.titleColor;
	}

	public int getIconResId() {
		return this.iconResId;
	}

	public int getBackgroundResId() {
		return this.backgroundResId;
	}

	public LinearLayout.LayoutParams getLayoutParams() {
		return this.layoutParams;
	}

	public Object getTag() {
		return this.tag;
	}
}
