/*
 * A tagged-price goods item whose unit starts as an empty string rather than null.
 */
package com.renmevo.littlestore.bean;

/**
 * 标价商品
 */
public class LSTagGoods extends LSInfoBase {
	private String unit;// 单位

	public LSTagGoods() {
		setUnit("");
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
