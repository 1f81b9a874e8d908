package com.renmevo.littlestore.bean.excelitem;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

import java.util.Date;

/**
 * 需要记录到Excel全文本信息表中的基本信息
 * @ingroup LSFileBeans
 */
public class LSRecord {
	private int flowId = 0;				///< 流水ID
	private int actType = 0;			///< 活动类型
	/**
	 * Defaults to the time this record is created.
	 */
	private Date transDate = new Date();///< 交易时间
	/**
	 * Has no default and may be null, unlike actName, which starts empty.
	 */
	private String memo;				///< 备注
	private String actName = "";		///< 自定义的活动名称

	/**
	 * @brief  获取活动名称，未自定义时使用活动类型的名称
	 *
	 * @return 活动名称
	 */
	public String getActName() {
		String name;
		// A null or empty custom name falls back to the activity type's name. If that lookup gives
		// null, an empty string is returned, so this never returns null.
		if (actName != null && actName.length() > 0) {
			name = actName;
		} else {
			name = LSeActivityType.getName(actType);
			if (name == null) {
				name = "";
			}
		}
		return name;
	}

	/**
	 * @brief  获取活动类型
	 *
	 * @return 活动类型
	 */
	public int getActType() {
		return actType;
	}
	
	/**
	 * @brief  获取活动流水ID
	 *
	 * @return 活动流水ID
	 */
	public int getFlowId() {
		return flowId;
	}
	
	/**
	 * @brief  获取活动的备注
	 *
	 * @return 活动的备注
	 */
	public String getMemo() {
		return memo;
	}
	
	/**
	 * @brief  获取交易时间
	 *
	 * @return 交易时间
	 */
	public Date getTransDate() {
		return transDate;
	}
	
	public void setActName(String actName) {
		this.actName = actName;
	}
	
	/**
	 * @brief  设置活动类型
	 *
	 * @param type - 活动类型
	 */
	public void setActType(int type) {
		actType = type;
	}
	
	/**
	 * @brief  设置活动流水ID
	 *
	 * @param ID - 活动流水ID
	 */
	public void setFlowId(int ID) {
		flowId = ID;
	}
	
	/**
	 * @brief  设置活动的备注
	 *
	 * @param str - 活动的备注
	 */
	public void setMemo(String str) {
		memo = str;
	}
	
	/**
	 * @brief  设置交易时间
	 *
	 * @param date - 交易时间
	 */
	public void setTransDate(Date date) {
		transDate = date;
	}
}
