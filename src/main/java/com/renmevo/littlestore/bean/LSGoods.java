/*
 * Describes one goods item: name (with pinyin from the base class), spec, unit, price, discount,
 * and the fields used in a stock count, which are book stock, counted quantity, unit cost and the
 * resulting profit or loss. The profit or loss is a cached field that is filled only when
 * computeRealProfitLosss is called. copyFromItem copies just the catalogue fields from another
 * item, and getIsChanged tells whether the counted quantity differs from the book stock.
 */
package com.renmevo.littlestore.bean;

import java.util.ArrayList;
import java.util.Date;

public class LSGoods extends LSInfoBase {

    private double changeValue;
    private double cost; //成本
    private double costs; //成本金额
    private double discount; //折扣
    private boolean isOldItem;
    private ArrayList orderList;
    private double price; //标准售价
    private double realCount; //实盘数量
    private double realProfitLoss; //实际盈亏
    private Date regDate; //登记时间
    private double showDiscount; //显示折扣
    private double stockCount; //在库数量
    private String unit;  //单位
    private String version; //规格型号
    private ArrayList refPriceList;

    /**
     * The discount starts at 1 and the registration date at construction time; refPriceList starts
     * as an empty list, while orderList stays null until it is set.
     */
    public LSGoods() {
        setDiscount(1);
        setName("");
        setUnit("");
        setVersion("");
        setRegDate(new Date());
        refPriceList = new ArrayList();
    }

    ;

    /**
     * Must be called after realCount, stockCount and cost are set, because the setters do not
     * refresh it; for example counted 8, book 10, cost 2.5 gives (8 - 10) * 2.5 = -5.
     */
    public void computeRealProfitLosss() {
        realProfitLoss = (this.getRealCount() - this.getStockCount()) * this.getCost();
    }

    ;

    /**
     * Copies only ID, name, version, unit, price and discount; cost, counts and lists are left
     * alone. A null source leaves this item unchanged. The name passes through setName, so it is
     * trimmed and the cached pinyin is reset.
     */
    public void copyFromItem(LSGoods ds) {
        if (ds == null) {
            return;
        }
        this.setID(ds.getID());
        this.setName(ds.getName());
        this.setVersion(ds.getVersion());
        this.setUnit(ds.getUnit());
        this.setPrice(ds.getPrice());
        this.setDiscount(ds.getDiscount());
    }

    ;

    public double getChangeValue() {
        return changeValue;
    }

    ;

    public double getCost() {
        return cost;
    }

    ;

    public double getCosts() {
        return costs;
    }

    ;

    public double getDiscount() {
        return discount;
    }

    ;

    /**
     * Uses plain != on doubles with no tolerance, so any difference at all, even from rounding,
     * counts as changed.
     */
    public boolean getIsChanged() {
        return (stockCount != realCount);
    }

    ;

    public boolean getIsOldItem() {
        return isOldItem;
    }

    ;

    public ArrayList getOrderList() {
        return orderList;
    }

    ;

    public double getPrice() {
        return price;
    }

    ;

    public double getRealCount() {
        return realCount;
    }

    ;

    public double getRealProfitLoss() {
        return realProfitLoss;
    }

    ;

    public ArrayList getRefPriceList() {
        return refPriceList;
    }

    ;

    public Date getRegDate() {
        return regDate;
    }

    ;

    public double getShowDiscount() {
        return showDiscount;
    }

    ;

    public double getStockCount() {
        return stockCount;
    }

    ;

    public String getUnit() {
        return unit;
    }

    ;

    public String getVersion() {
        return version;
    }

    ;

    public void setChangeValue(double changeValue) {
        this.changeValue = changeValue;
    }

    ;

    public void setCost(double cost) {
        this.cost = cost;
    }

    ;

    public void setCosts(double costs) {
        this.costs = costs;
    }

    ;

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    ;

    public void setIsOldItem(boolean isOldItem) {
        this.isOldItem = isOldItem;
    }

    ;

    public void setOrderList(ArrayList orderList) {
        this.orderList = orderList;
    }

    ;

    public void setPrice(double price) {
        this.price = price;
    }

    ;

    public void setRealCount(double realCount) {
        this.realCount = realCount;
    }

    ;

    public void setRealProfitLoss(double realProfitLoss) {
        this.realProfitLoss = realProfitLoss;
    }

    ;

    public void setRefPriceList(ArrayList refPriceList) {
        this.refPriceList = refPriceList;
    }

    ;

    public void setRegDate(Date regDate) {
        this.regDate = regDate;
    }

    ;

    public void setShowDiscount(double showDiscount) {
        this.showDiscount = showDiscount;
    }

    ;

    public void setStockCount(double stockCount) {
        this.stockCount = stockCount;
    }

    ;

    public void setUnit(String unit) {
        this.unit = unit;
    }

    ;

    public void setVersion(String version) {
        this.version = version;
    }

    ;
}
