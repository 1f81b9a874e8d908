/*
 * Category bean with a memo, sort number, system flag, a son type and a main-type tag. The tag's
 * display name is cached in tagName each time the tag is set.
 */
package com.renmevo.littlestore.bean;

import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;

/**
 * 对应：mtCategory 表
 * 分类
 */
public class LSCategory extends LSInfoBase {
	/**
	 * The defaults go through the setters, so tagName starts as the default tag's name.
	 */
	public LSCategory() {
		super();
		
		setMemo("");
		setName("");
		setType(LSeCategorySonType.eCategorySonShouru);
		setTag(LSeCategoryMainType.eCategoryMainZhuyingshouru);
	}
	
	private boolean isSystem;
	public boolean getIsSystem() {
		return isSystem;
	}
	public void setIsSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}
	
	private String memo;
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	private int seqNO;
	public int getSeqNO() {
		return seqNO;
	}
	public void setSeqNO(int seqNO) {
		this.seqNO = seqNO;
	}
	
	private LSeCategorySonType type;
	public LSeCategorySonType getType() {
		return type;
	}
	public void setType(LSeCategorySonType type) {
		this.type = type;
	}
	
	private LSeCategoryMainType tag;
	public LSeCategoryMainType getTag() {
		return tag;
	}	
	/**
	 * Keeps tagName in step with the tag, and a null tag gives an empty name. A later setTagName
	 * call can overwrite the name on its own.
	 */
	public void setTag(LSeCategoryMainType tag) {
		this.tag = tag;
		
		if (tag != null)
			this.tagName = tag.getName();
		else
			this.tagName = "";
	}
	
	private String tagName;
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
