package com.renmevo.littlestore.bean.enumtype;

/**
 * No explicit codes; reordering constants changes their ordinal() values.
 */
public enum LSeGoodsListShowType {

	kGoodsListStock, 		// 所有商品

	kGoodsListPurchase, 	// 外购

	kGoodsListSell, 		// 自销

	kGoodsListProfitSell,		// 盈利自销

	kGoodsDiscount, 		// 采购折扣

	kGoodsListOrderSell,	// 销售订单
	
}
