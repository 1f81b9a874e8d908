package com.renmevo.littlestore.bean.excelitem;

import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;

/**
 * 商品类活动的基本信息
 * @ingroup LSFileBeans
 */
public class LSTransRecordWithGoods extends LSTransRecord {
	private ArrayList<LSInvoicingStock> elements;			///< 此活动包括的所有商品记录
	private String orderKey;			///< 此活动的orderKey

	public LSTransRecordWithGoods() {
		// Starts empty, not null. With no setter, goods are added through the list from
		// getElements. orderKey starts as an empty string.
		elements = new ArrayList();
		orderKey = "";
	}

	/**
	 * @brief  获取活动所包括的所有商品记录
	 *
	 * @return 活动所包括的所有商品记录
	 */
	public ArrayList<LSInvoicingStock> getElements() {
		return elements;
	}
	
	/**
	 * @brief  获取活动的orderKey
	 *
	 * @return 活动的orderKey
	 */
	public String getOrderKey() {
		return orderKey;
	}
	
	/**
	 * @brief  设置活动的orderKey
	 *
	 * @param key - 活动的orderKey
	 */
	public void setOrderKey(String key) {
		orderKey = key;
	}
}
