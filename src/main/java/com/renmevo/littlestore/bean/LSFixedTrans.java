/*
 * Holds one fixed-asset transaction on top of the shared transaction base: the asset and batch it
 * belongs to, quantity, unit price, stock count and month counts, plus display-only fields filled
 * in for queries and delete prompts. The stock date is kept in step with the inherited transaction
 * date, and the unpaid amount is worked out from the inherited paid amount instead of being
 * stored. The balance is stored as exactly zero when it is within the DoubleUtils near-zero check.
 */
package com.renmevo.littlestore.bean;

import com.renmevo.common.numeric.DoubleUtils;

import java.util.Date;

public class LSFixedTrans extends LSTransactionExtend {
    private int assetsID = 0;// 资产ID
    private int batchID = 0;// 批号
    private int months = 0;// 剩余月数
    private double quantity = 0;// 数量
    private double price = 0;// 单价
    private double stockCount = 0;// 在库数量
    /**
     * The getter does not read this field; the stock date is always answered from the inherited
     * transaction date, which setStockDate keeps equal to it.
     */
    private Date stockDate;// 固定资产->入账日期
    private int batchMonths = 0;// 批总月数
    private double batchAmount = 0;// 批总额
    private double unpaidAmount;// 未付金额

    /**
     * Full amount the transaction should come to; getUnpaidAmount subtracts the inherited paid
     * amount from it.
     */
    private double shouldAmount;// 原来的金额
    private String assetsName;// 资产名称（用于查询）
    private double balance;// 剩余金额
    private int journalCount;// 此条交易影响的流水数（用于提示删除）
    private String maxTransDate;// 此交易影响的后面的最新交易日期（用于提示删除）

    /**
     * The structure ID is reset to 0 and the query and delete-prompt fields start empty;
     * maxTransDate starts as null, not as an empty string.
     */
    public LSFixedTrans() {
        setStructureID(0);
        shouldAmount = 0;
        assetsName = "";
        balance = 0;
        journalCount = 0;
        maxTransDate = null;
    }

    public int getAssetsID() {
        return assetsID;
    }

    public String getAssetsName() {
        return assetsName;
    }

    public double getBalance() {
        return balance;
    }

    public double getBatchAmount() {
        return batchAmount;
    }

    public int getBatchID() {
        return batchID;
    }

    public int getBatchMonths() {
        return batchMonths;
    }

    public int getJournalCount() {
        return journalCount;
    }

    public String getMaxTransDate() {
        return maxTransDate;
    }

    public int getMonths() {
        return months;
    }

    public double getPrice() {
        return price;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getShouldAmount() {
        return shouldAmount;
    }

    public double getStockCount() {
        return stockCount;
    }

    /**
     * Returns the transaction date, so a date set through setTransDate alone is also what this
     * reports.
     */
    public Date getStockDate() {
        return this.getTransDate();
    }

    /**
     * Computed on each call, for example shouldAmount 500 with amount 200 gives 300; it turns
     * negative if more than shouldAmount has been paid.
     */
    public double getUnpaidAmount() {
        return this.getShouldAmount() - this.getAmount();
    }

    public void setAssetsID(int assetsID) {
        this.assetsID = assetsID;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    /**
     * Rounding residue that DoubleUtils counts as near zero is stored as exactly 0, so the balance
     * does not show as a tiny nonzero value.
     */
    public void setBalance(double balance) {
        if (DoubleUtils.isNearZero(balance))
            this.balance = 0;
        else
            this.balance = balance;
    }

    public void setBatchAmount(double batchAmount) {
        this.batchAmount = batchAmount;
    }

    public void setBatchID(int batchID) {
        this.batchID = batchID;
    }

    public void setBatchMonths(int batchMonths) {
        this.batchMonths = batchMonths;
    }

    public void setJournalCount(int journalCount) {
        this.journalCount = journalCount;
    }

    public void setMaxTransDate(String maxTransDate) {
        this.maxTransDate = maxTransDate;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setShouldAmount(double shouldAmount) {
        this.shouldAmount = shouldAmount;
    }

    public void setStockCount(double stockCount) {
        this.stockCount = stockCount;
    }

    /**
     * Writes both the local field and the inherited transaction date, so these two reads stay in
     * agreement.
     */
    public void setStockDate(Date stockDate) {
        this.stockDate = stockDate;
        this.setTransDate(stockDate);
    }
}
