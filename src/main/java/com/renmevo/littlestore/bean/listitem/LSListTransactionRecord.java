package com.renmevo.littlestore.bean.listitem;

import com.renmevo.littlestore.bean.enumtype.LSeListItemApplyScope;

import java.util.Date;

/**
 * Database Bean: 列表记录: 相对于transactionRecord (格式化数据使用)
 */
public class LSListTransactionRecord extends LSListRecord {

	private int structureID;				///< 所属的结构ID
	private double discountAmount;			///< 优惠的折扣金额
	private double structureAmount;			///< 结构相关金额
	private double total;					///< 金额合计
	private Date transDate;					///< 业务发生的时间
	private String memo;							///< 备注
	
	public LSListTransactionRecord() {
		super();
		// Runs after super(), which first sets the in-base scope, so a transaction record ends up
		// defaulting to the in-transaction scope.
		setScope(LSeListItemApplyScope.kListInTransaction);
		// memo starts empty, not null. transDate has no default and stays null until set, unlike
		// LSRecord, which starts with the current time.
		this.memo = "";
	}
	
	/**
	 * @brief 获取优惠的折扣金额
	 *
	 * @return 优惠的折扣金额
	 */
	public double getDiscountAmount() {
		return discountAmount;
	}
	
	/**
	 * @return memo
	 */
	public String getMemo() {
		return memo;
	}
	
	/**
	 * @brief 获取结构相关金额
	 *
	 * @return 结构相关金额
	 */
	public double getStructureAmount() {
		return structureAmount;
	}
	
	/**
	 * @brief 获取所属的结构ID
	 *
	 * @return 所属的结构ID
	 */
	public int getStructureID() {
		return structureID;
	}
	
	/**
	 * @brief 获取金额合计
	 *
	 * @return 金额合计
	 */
	public double getTotal() {
		return total;
	}
	
	/**
	 * @brief 获取发生交易的日期
	 *
	 * @return 发生交易的日期
	 */
	public Date getTransDate() {
		return transDate;
	}
	
	/**
	 * @brief 设置优惠的折扣金额
	 *
	 * @param discount - 优惠的折扣金额
	 */
	public void setDiscountAmount(double discount) {
		this.discountAmount = discount;
	}
	
	/**
	 * @brief 设置备注
	 *
	 * @param memo - 备注
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * @brief 设置结构相关金额
	 *
	 * @param amount - 结构相关金额
	 */
	public void setStructureAmount(double amount) {
		this.structureAmount = amount;
	}
	
	/**
	 * @brief 设置所属的结构ID
	 *
	 * @param ID - 所属的结构ID
	 */
	public void setStructureID(int ID) {
		this.structureID = ID;
	}
	
	/**
	 * @brief 设置金额合计
	 *
	 * @param total - 金额合计
	 */
	public void setTotal(double total) {
		this.total = total;
	}
	
	/**
	 * @brief 设置发生交易的日期
	 *
	 * @param date - 发生交易的日期
	 */
	public void setTransDate(Date date) {
		this.transDate = date;
	}
	
}
