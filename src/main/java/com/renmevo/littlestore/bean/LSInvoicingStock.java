/*
 * Holds one stock lot of a goods item in one storage: quantity, in-stock count, price and original
 * price, discount, cost figures and the stock date, along with the transaction and source it came
 * from and a validity flag. It has no logic apart from defaulting the discount to 1 in the
 * constructor.
 */
package com.renmevo.littlestore.bean;

import java.util.Date;

public class LSInvoicingStock extends LSBaseBean {

    private double cost;
    private double costs;
    private double discount;
    private int goodsID;
    private boolean isValid;
    private double oldPrice;
    private double price;
    private double quantity;
    private double showDiscount;
    /**
     * sourceID is read together with sourceType, which gives the kind of record it points to; this
     * class does not check the pair.
     */
    private int sourceID;
    private int sourceType;
    private double stockCount;
    /**
     * A field of its own with no link to any transaction date, unlike LSFixedTrans, and null until
     * it is set.
     */
    private Date stockDate;
    private int storageID;
    private int transID;

    /**
     * The discount starts at 1; the numbers and flags start at 0 or false, and stockDate starts as
     * null.
     */
    public LSInvoicingStock() {
        this.setDiscount(1);
    }

    public double getCost() {
        return cost;
    }

    public double getCosts() {
        return costs;
    }

    public double getDiscount() {
        return discount;
    }

    public int getGoodsID() {
        return goodsID;
    }

    public boolean getIsValid() {
        return isValid;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public double getPrice() {
        return price;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getShowDiscount() {
        return showDiscount;
    }

    public int getSourceID() {
        return sourceID;
    }

    public int getSourceType() {
        return sourceType;
    }

    public double getStockCount() {
        return stockCount;
    }

    public Date getStockDate() {
        return stockDate;
    }

    public int getStorageID() {
        return storageID;
    }

    public int getTransID() {
        return transID;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCosts(double costs) {
        this.costs = costs;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setGoodsID(int goodsID) {
        this.goodsID = goodsID;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    /**
     * oldPrice is separate from price, and setPrice does not touch it, so a caller who wants the
     * earlier price kept must store it here before changing price.
     */
    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setShowDiscount(double showDiscount) {
        this.showDiscount = showDiscount;
    }

    public void setSourceID(int sourceID) {
        this.sourceID = sourceID;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStockCount(double stockCount) {
        this.stockCount = stockCount;
    }

    public void setStockDate(Date stockDate) {
        this.stockDate = stockDate;
    }

    public void setStorageID(int storageID) {
        this.storageID = storageID;
    }

    public void setTransID(int transID) {
        this.transID = transID;
    }

}
