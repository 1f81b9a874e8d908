/*
 * A counterparty record (customer, supplier or member) with contact, bank and balance fields plus
 * a list of shipping addresses. The constructor sets every String field to an empty string and
 * creates an empty address list. deepClone copies the whole object graph through Java
 * serialization.
 */
package com.renmevo.littlestore.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * 往来单位（客户、供应商、会员）
 */
public class LSStructure extends LSInfoBase {
	private String address;// 地址
	private double amount;// 余额
	private int applyType;// 适用类型：1往来单位，2会员
	private String bank;// 开户行
	private String cardNO;// 账号
	private String fax;// 传真
	private int feature;
	private String linkman;// 联系人
	private String memo;// 备注
	private String microBlog;// 微博
	private String microMessage;// 微信
	private String phone;// 手机
	private String QQ;
	private String tel;// 电话
	/**
	 * Created empty in the constructor and has no setter, so it is never replaced.
	 */
	private ArrayList<LSShippingAddress> shippingAddressList;// 收货地址

	public LSStructure() {
		super();
		// The chained assignment gives all eleven String fields the same empty string.
		address = bank = cardNO = fax = linkman = memo = microBlog = microMessage = phone = QQ = tel = "";
		shippingAddressList = new ArrayList<LSShippingAddress>();
	}

	/**
	 * 深拷贝（含收货地址）
	 */
	public static LSStructure deepClone(LSStructure structure) {
		// Writes the object to an in-memory byte array and reads it back, so the copy shares no
		// references with the source, including its address list.
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(structure);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			return (LSStructure) in.readObject();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure, such as a field that cannot be serialized, is printed and turned into a
			// null result, so callers must check for null.
			return null;
		}
	}

	public String getAddress() {
		return address;
	}

	public double getAmount() {
		return amount;
	}

	public int getApplyType() {
		return applyType;
	}

	public String getBank() {
		return bank;
	}

	public String getCardNO() {
		return cardNO;
	}

	public String getFax() {
		return fax;
	}

	public int getFeature() {
		return feature;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getMemo() {
		return memo;
	}

	public String getMicroBlog() {
		return microBlog;
	}

	public String getMicroMessage() {
		return microMessage;
	}

	public String getPhone() {
		return phone;
	}

	public String getQQ() {
		return QQ;
	}

	public ArrayList<LSShippingAddress> getShippingAddressList() {
		// Returns the live list, so adding or removing through it changes this object.
		return shippingAddressList;
	}

	public String getTel() {
		return tel;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setApplyType(int applyType) {
		this.applyType = applyType;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public void setCardNO(String cardNO) {
		this.cardNO = cardNO;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setFeature(int feature) {
		this.feature = feature;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setMicroBlog(String microBlog) {
		this.microBlog = microBlog;
	}

	public void setMicroMessage(String microMessage) {
		this.microMessage = microMessage;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setQQ(String QQ) {
		this.QQ = QQ;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
