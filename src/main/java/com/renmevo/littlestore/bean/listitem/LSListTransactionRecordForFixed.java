package com.renmevo.littlestore.bean.listitem;

/**
 * Database Bean: 列表记录: 相对于transactionRecordForFixed (格式化数据使用)
 */
public class LSListTransactionRecordForFixed extends LSListTransactionRecord {

	/**
	 * Holds 0 until setAssetsID is called.
	 */
	private int assetsID;			///< 对应的固定资产变化后台活动
	
	/**
	 * @brief 获取对应的固定资产变化后台活动
	 *
	 * @return 对应的固定资产变化后台活动
	 */
	public int getAssetsID() {
		return assetsID;
	}
	
		
	/**
	 * @brief 设置对应的固定资产变化后台活动
	 *
	 * @param assetsID - 对应的固定资产变化后台活动
	 */
	public void setAssetsID(int assetsID) {
		this.assetsID = assetsID;
	}
}
