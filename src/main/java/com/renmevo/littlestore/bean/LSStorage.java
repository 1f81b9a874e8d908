/*
 * A warehouse record with a default flag and a memo; memo starts as an empty string and isDefault
 * as false.
 */
package com.renmevo.littlestore.bean;

/**
 * 仓库
 */
public class LSStorage extends LSInfoBase {
	private boolean isDefault;// 默认仓库
	private String memo;// 备注

	public LSStorage() {
		super();
		memo = "";
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public String getMemo() {
		return memo;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
