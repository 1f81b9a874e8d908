package com.renmevo.littlestore.bean.listitem;

import java.util.HashMap;

/**
 * Database Bean: 列表记录: 相对于transactionRecordForFlitting (格式化数据使用)
 */
public class LSListTransactionRecordForFlitting extends LSListTransactionRecordForGoods {

	private int inStorageID;						///< 调入的仓库ID
	private HashMap outStorageDict;					///< 调出的分仓库信息
	
	public LSListTransactionRecordForFlitting() {
		super();
		// Starts as an empty map, not null. There is no setter, so entries go into the map
		// returned by getOutStorageDict.
		this.outStorageDict = new HashMap();
	}
	
	/**
	 * @brief 获取调入的仓库ID
	 *
	 * @return 调入的仓库ID
	 */
	public int getInStorageID() {
		return inStorageID;
	}

	/**
	 * @brief 获取调出的分仓库信息
	 *
	 * @return 调出的分仓库信息
	 */
	public HashMap getOutStorageDict() {
		return outStorageDict;
	}
	
	/**
	 * @brief 设置调入的仓库ID
	 *
	 * @param inID - 调入的仓库ID
	 */
	public void setInStorageID(int inID) {
		this.inStorageID = inID;
	}
		
}
