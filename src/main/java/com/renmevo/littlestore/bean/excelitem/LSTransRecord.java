package com.renmevo.littlestore.bean.excelitem;

import com.renmevo.littlestore.bean.LSTransAccount;

import java.util.ArrayList;

/**
 * 金额类活动的基本信息
 * @ingroup LSFileBeans
 */
public class LSTransRecord extends LSRecord {
	private ArrayList<LSTransAccount> accounts;			///< 交易涉及的帐户基本信息
	private int structureId;			///< 交易所属的结构ID
	private double total;				///< 金额合计
	private double shouldAmount;		///< 此活动的应收应付金额

	public LSTransRecord() {
		// Starts as an empty list rather than null. There is no setter, so accounts are added
		// through the list that getAccounts returns.
		accounts = new ArrayList();
		structureId = 0;
		total = 0.00;
		shouldAmount = 0.00;
	}

	/**
	 * @brief  获取交易涉及的帐户基本信息
	 *
	 * @return 交易涉及的帐户基本信息
	 */
	public ArrayList<LSTransAccount> getAccounts() {
		return accounts;
	}

	/**
	 * @brief  获取实际金额（金额合计减去应收应付金额）
	 *
	 * @return 实际金额
	 */
	public double getRealAmount() {
		// Example: total 100.00 with shouldAmount 30.00 gives 70.00. This is plain double
		// subtraction, so results can carry binary rounding.
		return total - shouldAmount;
	}

	public double getShouldAmount() {
		return shouldAmount;
	}

	/**
	 * @brief  获取交易所属的结构ID
	 *
	 * @return 交易所属的结构ID
	 */
	public int getStructureId() {
		return structureId;
	}
	
	/**
	 * @brief  获取金额合计
	 *
	 * @return 金额合计
	 */
	public double getTotal() {
		return total;
	}
	
	public void setShouldAmount(double shouldAmount) {
		this.shouldAmount = shouldAmount;
	}
	
	/**
	 * @brief  设置交易所属的结构ID
	 *
	 * @param structureId - 交易所属的结构ID
	 */
	public void setStructureId(int structureId) {
		this.structureId = structureId;
	}

	/**
	 * @brief  设置金额合计
	 *
	 * @param total - 金额合计
	 */
	public void setTotal(double total) {
		this.total = total;
	}
}
