package com.renmevo.littlestore.bean.listitem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Database Bean: 列表记录: 相对于transactionRecordForGoods (格式化数据使用)
 */
public class LSListTransactionRecordForGoods extends LSListTransactionRecord {

	private String orderKey;							///< 订单唯一标示
	private ArrayList goodsList;						///< 商品列表信息
	private HashMap dict;							///< 商品信息字典
	
	public LSListTransactionRecordForGoods() {
		super();
		// Both collections start empty and have no setters; callers fill the list and map the
		// getters return. orderKey has no default and may be null.
		this.goodsList = new ArrayList();
		this.dict = new HashMap();
	}
	
	/**
	 * @return dict
	 */
	public HashMap getDict() {
		return dict;
	}
	
	/**
	 * @return goodslist
	 */
	public ArrayList getGoodsList() {
		return goodsList;
	}
	
	/**
	 * @brief 获取订单唯一标示
	 *
	 * @return 订单唯一标示
	 */
	public String getOrderKey() {
		return orderKey;
	}
	
	/**
	 * @brief 设置订单唯一标示
	 *
	 * @param key - 订单唯一标示
	 */
	public void setOrderKey(String key) {
		this.orderKey = key;
	}
	
}
