package com.renmevo.littlestore.bean.listitem;

/**
 * Database Bean: 列表记录: 相对于transactionRecordForTakeStock (格式化数据使用)
 */
public class LSListTransactionRecordForTakeStock extends LSListTransactionRecordForGoods {

	/**
	 * Holds 0 until setStorageID is called.
	 */
	private int storageID;							///< 盘点仓库ID

	/**
	 * @brief 获取盘点仓库ID
	 *
	 * @return 盘点仓库ID
	 */
	public int getStorageID() {
		return storageID;
	}
	
	/**
	 * @brief 设置盘点仓库ID
	 *
	 * @param ID - 盘点仓库ID
	 */
	public void setStorageID(int ID) {
		this.storageID = ID;
	}
	
}
