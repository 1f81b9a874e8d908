/*
 * A shipping address record with recipient, phone and address text, plus the ID of the
 * counterparty it belongs to.
 */
package com.renmevo.littlestore.bean;

/**
 * 收货地址
 */
public class LSShippingAddress extends LSBaseBean {
	private String address;// 地址
	private String phone;// 电话
	/**
	 * Defaults to 0 until set, and links the address to its owner by ID only.
	 */
	private int structureID;// 所属往来单位
	private String title;// 收货人

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public int getStructureID() {
		return structureID;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setStructureID(int structureID) {
		this.structureID = structureID;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
