package com.renmevo.littlestore.bean.enumtype;

/**
 * No explicit codes; reordering constants changes their ordinal() values.
 */
public enum LSeOtherProfitLossItemType {
	 
	kAdjustQuantityOPL, // 库存数量调整

	kAdjustCostOPL, // 库存成本调整
					
	kAdjustDCOPL, // 应收应付调整

	kFixedOPL, // 固定资产清理/折旧

	kGoodsDiscountOPL, // 折扣优惠

	;
}
