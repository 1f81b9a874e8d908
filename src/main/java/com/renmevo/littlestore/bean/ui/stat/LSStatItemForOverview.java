/*
 * One row of an overview: a group ID, a title, an icon name and an amount.
 */
package com.renmevo.littlestore.bean.ui.stat;

import com.renmevo.common.numeric.DoubleUtils;

import java.io.Serializable;

public class LSStatItemForOverview implements Serializable {

	//属性
	private int groupID; //组ID
	private String title;//标题
	private double balance;//金额
	private String iconName;//图标名称
	
	//方法
	public double getBalance() {
		return balance;
	}

	public int getGroupID() {
		return groupID;
	}

	public String getIconName() {
		return iconName;
	}

	public String getTitle() {
		return title;
	}

	public void setBalance(double balance) {
		// A value that DoubleUtils.isNearZero reports as near zero is stored as exactly 0, so a
		// total that cancels out shows as plain zero.
		if ( DoubleUtils.isNearZero( balance ) ) {
			balance = 0;
		}
		this.balance = balance;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
	
}
