/*
 * Serializable base for list row data: an ID, title, content, an icon given by name or resource
 * ID, an image object and a checked flag. The fields are protected, so subclasses set them
 * directly as well as through the setters.
 */
package com.renmevo.littlestore.bean.ui.list;

import java.io.Serializable;

public class LSUIListRecord implements Serializable {
	protected int ID;
	protected String content;
	protected String iconName;
	protected int iconResId;
	/**
	 * Held as Object, so callers must cast it; a value that isn't serializable makes serializing
	 * the row fail.
	 */
	protected Object imageObj;
	protected boolean isChecked;
	protected String title;
	
	public String getContent() {
		return content;
	}

	public int getID() {
		return ID;
	}

	public String getIconName() {
		return iconName;
	}

	public int getIconResId() {
		return iconResId;
	}	

	public Object getImageObj() {
		return imageObj;
	}	
	
	/**
	 * False until setIsChecked is called.
	 */
	public boolean getIsChecked() {
		return isChecked;
	}	
	
	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}
	public void setID(int ID) {
		this.ID = ID;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public void setImageObj(Object imageObj) {
		this.imageObj = imageObj;
	}	
		
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
}
