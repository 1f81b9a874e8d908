/*
 * Records one quantity change of a goods item in a storage, with the ID and type of the object
 * that caused the change.
 */
package com.renmevo.littlestore.bean;

/**
 * 商品在仓库中的数量变动记录
 */
public class LSStorageQuantityRecord extends LSBaseBean {
	/**
	 * A long, unlike the int IDs around it.
	 */
	private long LID;// 记录ID
	private int goodsID;
	/**
	 * Read together with objType, since the ID alone does not say which kind of object it refers
	 * to.
	 */
	private int objID;// 来源对象ID
	private int objType;// 来源对象类型
	/**
	 * A double, so fractional quantities are allowed.
	 */
	private double quantity;
	private int storageID;

	public int getGoodsID() {
		return goodsID;
	}

	public long getLID() {
		return LID;
	}

	public int getObjID() {
		return objID;
	}

	public int getObjType() {
		return objType;
	}

	public double getQuantity() {
		return quantity;
	}

	public int getStorageID() {
		return storageID;
	}

	public void setGoodsID(int goodsID) {
		this.goodsID = goodsID;
	}

	public void setLID(long LID) {
		this.LID = LID;
	}

	public void setObjID(int objID) {
		this.objID = objID;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public void setStorageID(int storageID) {
		this.storageID = storageID;
	}
}
