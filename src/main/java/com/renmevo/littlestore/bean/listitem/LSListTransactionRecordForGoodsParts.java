package com.renmevo.littlestore.bean.listitem;

/**
 * Database Bean: 列表记录: 相对于transactionRecordForGoodsParts (格式化数据使用)
 */
public class LSListTransactionRecordForGoodsParts extends LSListTransactionRecordForGoods {

	/**
	 * Defaults to false, meaning assembly, until setIsSplit(true) marks the record as a split.
	 */
	private boolean isSplit;				///< 拆分还是组装: YES表示拆分,NO表示组装
	
	/**
	 * @brief 获取拆分还是组装: YES表示拆分,NO表示组装
	 *
	 * @return 拆分还是组装: YES表示拆分,NO表示组装
	 */
	public boolean isSplit() {
		return isSplit;
	}
	
	
	/**
	 * @brief 设置拆分还是组装: YES表示拆分,NO表示组装
	 *
	 * @param isSplit - 拆分还是组装: YES表示拆分,NO表示组装
	 */
	public void setIsSplit(boolean isSplit) {
		this.isSplit = isSplit;
	}
}
