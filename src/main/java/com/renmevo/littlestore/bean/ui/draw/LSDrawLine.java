package com.renmevo.littlestore.bean.ui.draw;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 连线图信息
 * @ingroup LSUIDrawClasses
 */
public class LSDrawLine implements Serializable {
	/**
	 * Both flags default to false, so the Y axis runs from the minimum to the maximum value and
	 * shows amounts.
	 */
	private boolean isShowAbsY;		///< YES， Y轴从0开始刻度，NO，刻度从最小值开始到最大值
	private boolean isQuantityNumber;		///< YES， Y轴是数量， NO， Y轴是金额
	private int keyID;						///< 实体ID
	private String title;					///< 图例名称
	private String subTitle;				///< 图例小标题
	private String unit;					///< Y轴单位
	/**
	 * Has no default, so getPoints returns null until setPoints is called. Serializing a line also
	 * serializes this list, so its elements must be Serializable.
	 */
	private ArrayList points;			///< 所有的点

	/**
	 * @brief  获取是否是数量单位
	 * @return YES， Y轴是数量， NO， Y轴是金额
	 */
	public boolean getIsQuantityNumber() {
		return isQuantityNumber;
	}
	
	/**
	 * @brief  获取是否显示Y轴为绝对值
	 * @return YES， Y轴从0开始刻度，NO，刻度从最小值开始到最大值
	 */
	public boolean getIsShowAbsY() {
		return isShowAbsY;
	}
	
	/**
	 * @brief  获取统计实体ID
	 * @return 统计实体ID
	 */
	public int getKeyID() {
		return keyID;
	}
	
	/**
	 * @brief  获取本条折线的所有点
	 * @return 本条折线的所有点
	 */
	public ArrayList getPoints() {
		return points;
	}
	
	/**
	 * @brief  获取图例的小标题
	 * @return 图例的小标题
	 */
	public String getSubTitle() {
		return subTitle;
	}
	
	/**
	 * @brief  获取图例的名称
	 * @return 图例的名称
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * @brief  获取Y轴单位
	 * @return Y轴单位
	 */
	public String getUnit() {
		return unit;
	}
	
	/**
	 * @brief  设置是否是数量单位
	 * @param  isQuantity - YES， Y轴是数量， NO， Y轴是金额
	 */
	public void setIsQuantityNumber(boolean isQuantity) {
		this.isQuantityNumber = isQuantity;
	}
	
	/**
	 * @brief  设置是否显示Y轴为绝对值
	 * @param  isShow - YES， Y轴从0开始刻度，NO，刻度从最小值开始到最大值
	 */
	public void setIsShowAbsY(boolean isShow) {
		this.isShowAbsY = isShow;
	}
	
	/**
	 * @brief  设置统计实体ID
	 * @param  keyID - 统计实体ID
	 */
	public void setKeyID(int keyID) {
		this.keyID = keyID;
	}
	
	/**
	 * @brief  设置本条折线的所有点
	 * @param  points - 本条折线的所有点
	 */
	public void setPoints(ArrayList points) {
		// Stores the caller's list itself; later changes to it show up in this line.
		this.points = points;
	}
	
	/**
	 * @brief  设置图例的小标题
	 * @param  subTitle - 图例的小标题
	 */
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	
	/**
	 * @brief  设置图例的名称
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @brief  设置图例的Y轴单位
	 * @param  unit - 图例的Y轴单位
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
