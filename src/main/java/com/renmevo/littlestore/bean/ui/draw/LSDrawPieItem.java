package com.renmevo.littlestore.bean.ui.draw;

import java.io.Serializable;

/**
 * 饼图扇区信息
 * @ingroup LSUIDrawClasses
 */
public class LSDrawPieItem implements Serializable {
	private double amount;			///< 此实体时间内的总数量或总金额
	private int keyID;				///< 实体ID
	/**
	 * name starts empty rather than null. subTitle has no default and may be null.
	 */
	private String name = "";				///< 实体名称
	/**
	 * Stored as given. Nothing here derives it from amount and showPieSum, so the caller keeps the
	 * three consistent.
	 */
	private double percent;			///< 占总金额的比例
	private int objType;			///< 业务标志
	private double showPieItemValue;		///< 实体数据的实际显示金额
	/**
	 * Kept separate from showPieItemValue. Neither setter updates the other, so callers set both.
	 */
	private int showPieItemIntValue;		///< 实体数据的实际显示金额的整数部分数值
	private double showPieSum;				///< 饼状图的总金额
	private String subTitle;				///< 对应此实体的小标题

	/**
	 * @brief  获取此实体时间内的总数量或总金额
	 * @return 此实体时间内的总数量或总金额
	 */
	public double getAmount() {
		return amount;
	}
	/**
	 * @brief  获取统计实体ID
	 * @return 统计实体ID
	 */
	public int getKeyID() {
		return keyID;
	}
	/**
	 * @brief  获取实体名称
	 * @return 实体名称
	 */
	public String getName() {
		return name;
	}
	/**
	 * @brief  获取业务类型标志
	 * @return 业务类型标志
	 */
	public int getObjType() {
		return objType;
	}
	/**
	 * @brief  获取占总金额的比例
	 * @return 占总金额的比例
	 */
	public double getPercent() {
		return percent;
	}
	/**
	 * @brief 获取实体数据的实际显示金额的整数部分数值
	 *
	 * @return 实体数据的实际显示金额的整数部分数值
	 */
	public int getShowPieItemIntValue() {
		return showPieItemIntValue;
	}

	/**
	 * @brief 获取实体数据的实际显示金额
	 *
	 * @return 实体数据的实际显示金额
	 */
	public double getShowPieItemValue() {
		return showPieItemValue;
	}
	
	/**
	 * @brief 获取饼状图的总金额
	 *
	 * @return 饼状图的总金额
	 */
	public double getShowPieSum() {
		return showPieSum;
	}
	
	/**
	 * @brief  获取此实体的小标题
	 * @return 此实体的小标题
	 */
	public String getSubTitle() {
		return subTitle;
	}
	/**
	 * @brief  设置此实体时间内的总数量或总金额
	 * @param  amount - 此实体时间内的总数量或总金额
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}
	/**
	 * @brief  设置统计实体ID
	 * @param  keyID - 统计实体ID
	 */
	public void setKeyID(int keyID) {
		this.keyID = keyID;
	}
	/**
	 * @brief  设置实体名称
	 * @param  name - 实体名称
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @brief  设置业务类型标志
	 * @param  objType - 业务类型标志
	 */
	public void setObjType(int objType) {
		this.objType = objType;
	}
	/**
	 * @brief  设置占总金额的比例
	 * @param  percent - 占总金额的比例
	 */
	public void setPercent(double percent) {
		this.percent = percent;
	}
	/**
	 * @brief 设置实体数据的实际显示金额的整数部分数值
	 *
	 * @param value - 实体数据的实际显示金额的整数部分数值
	 */
	public void setShowPieItemIntValue(int value) {
		this.showPieItemIntValue = value;
	}

	/**
	 * @brief 设置实体数据的实际显示金额
	 *
	 * @param value - 实体数据的实际显示金额
	 */
	public void setShowPieItemValue(double value) {
		this.showPieItemValue = value;
	}
	
	/**
	 * Sets the pie's total that the item values are shown against. It is stored as given and not
	 * checked against amount.
	 */
	public void setShowPieSum(double sum) {
		this.showPieSum = sum;
	}
	
	/**
	 * @brief  设置此实体的小标题
	 * @param  title - 此实体的小标题
	 */
	public void setSubTitle(String title) {
		this.subTitle = title;
	}
	
}
