package com.renmevo.littlestore.bean.excelitem;

import com.renmevo.littlestore.bean.LSFixedTrans;

/**
 * 固定资产变化的基本信息
 * @ingroup LSFileBeans
 */
public class LSTransRecordWithAssets extends LSTransRecord {
	/**
	 * Has no default and stays null until setAssetsInfo is called.
	 */
	private LSFixedTrans assetsInfo;			///< 固定资产变化活动

	/**
	 * @brief  获取本活动转化的固定资产变化活动
	 *
	 * @return 本活动转化的固定资产变化活动
	 */
	public LSFixedTrans getAssetsInfo() {
		return assetsInfo;
	}

	/**
	 * @brief  设置本活动转化的固定资产变化活动
	 *
	 * @param info - 固定资产变化活动
	 */
	public void setAssetsInfo(LSFixedTrans info) {
		assetsInfo = info;
	}
}
