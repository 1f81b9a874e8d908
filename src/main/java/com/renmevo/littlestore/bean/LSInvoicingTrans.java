/*
 * Holds a sale or purchase order on top of the shared transaction base: order key and rows, source
 * order ID, shipping address and logistics details, and the full and after-discount amounts. Both
 * the discount and the unpaid amount are worked out on each call from shouldAmount,
 * afterDiscountAmount and the inherited paid amount, so they follow any change to those three
 * values.
 */
package com.renmevo.littlestore.bean;

import java.util.ArrayList;

public class LSInvoicingTrans extends LSTransactionExtend {
    private double afterDiscountAmount;// 折后金额
    private double endingStockCount; //出库后结存数量
    private int fromTransID;// 原始订单ID
    private String logistics;// 物流公司
    private String logisticsNumber;// 物流单号
    private boolean noNeedExecFunc;//无需按钮执行功能
    private String orderKey;
    private ArrayList orderList;
    private int shippingAddressID;// 收货地址ID
    private String shippingAddressInfo;// 收货地址信息
    private double shouldAmount;
    private double unpaidAmount;

    /**
     * The address and logistics strings start as "" so they are never null, and the flag starts
     * false; orderKey and orderList stay null until set.
     */
    public LSInvoicingTrans() {
        this.setNoNeedExecFunc(false);
        this.setShippingAddressInfo("");
        this.setLogistics("");
        this.setLogisticsNumber("");
    }

    public double getAfterDiscountAmount() {
        return afterDiscountAmount;
    }

    /**
     * For example shouldAmount 100 with afterDiscountAmount 90 gives 10; if afterDiscountAmount
     * was never set it stays 0, and the whole shouldAmount counts as discount.
     */
    public double getDiscountAmount() {
        return shouldAmount - afterDiscountAmount;
    }

    public int getFromTransID() {
        return fromTransID;
    }

    public String getLogistics() {
        return logistics;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public boolean getNoNeedExecFunc() {
        return noNeedExecFunc;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public ArrayList getOrderList() {
        return orderList;
    }

    public int getShippingAddressID() {
        return shippingAddressID;
    }

    public String getShippingAddressInfo() {
        return shippingAddressInfo;
    }

    public double getShouldAmount() {
        return shouldAmount;
    }

    /**
     * Works out to afterDiscountAmount minus the paid amount: 100 - 50 - 10 = 40 when 50 of a 100
     * order discounted to 90 has been paid.
     */
    public double getUnpaidAmount() {
        return this.getShouldAmount() - this.getAmount() - this.getDiscountAmount();
    }

    public void setAfterDiscountAmount(double afterDiscountAmount) {
        this.afterDiscountAmount = afterDiscountAmount;
    }

    public void setFromTransID(int fromTransID) {
        this.fromTransID = fromTransID;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }

    public void setNoNeedExecFunc(boolean noNeedExecFunc) {
        this.noNeedExecFunc = noNeedExecFunc;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setOrderList(ArrayList orderList) {
        this.orderList = orderList;
    }

    public void setShippingAddressID(int shippingAddressID) {
        this.shippingAddressID = shippingAddressID;
    }

    public void setShippingAddressInfo(String shippingAddressInfo) {
        this.shippingAddressInfo = shippingAddressInfo;
    }

    public void setShouldAmount(double _shouldAmount) {
        shouldAmount = _shouldAmount;
    }
}
