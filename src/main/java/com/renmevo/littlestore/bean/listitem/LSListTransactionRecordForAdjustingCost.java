package com.renmevo.littlestore.bean.listitem;

/**
 * Database Bean: 列表记录: 相对于transactionRecordForAdjustingCost (格式化数据使用)
 */
public class LSListTransactionRecordForAdjustingCost extends LSListTransactionRecordForGoods {

	private double cost;					///< 修改后的成本价
	private double preCost;					///< 修改前的成本价
	private double preQuantity;				///< 变化前的商品库存数量
	
	/**
	 * @brief 获取修改后的成本价
	 *
	 * @return 修改后的成本价
	 */
	public double getCost() {
		return cost;
	}
	
	/**
	 * @brief 获取商品ID (商品列表的第一项)
	 *
	 * @return 商品ID
	 */
	public int getGoodsID() {
		// Returns 0 when the goods list is empty or its first entry is not an Integer, so 0 also
		// means no ID was found. Entries after the first are ignored.
		int goodsID = 0;
		if (getGoodsList().size() > 0) {
			Object obj = getGoodsList().get(0);
			if ((obj instanceof Integer)) {
				goodsID = ((Integer)obj).intValue();
			}
		}
		return goodsID;
	}
		
	/**
	 * @brief 获取修改前的成本价
	 *
	 * @return 修改前的成本价
	 */
	public double getPreCost() {
		return preCost;
	}
	
	/**
	 * @brief 获取变化前的商品库存数量
	 *
	 * @return 变化前的商品库存数量
	 */
	public double getPreQuantity() {
		return preQuantity;
	}
	
	/**
	 * @brief 设置修改后的成本价
	 *
	 * @param cost - 修改后的成本价
	 */
	public void setCost(double cost) {
		this.cost = cost;
	}
	
	/**
	 * @brief 设置修改前的成本价
	 *
	 * @param preCost - 修改前的成本价
	 */
	public void setPreCost(double preCost) {
		this.preCost = preCost;
	}
	
	

	public void setPreQuantity(double preQuantity) {
		this.preQuantity = preQuantity;
	}
}
