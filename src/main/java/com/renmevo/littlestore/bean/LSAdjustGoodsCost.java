/*
 * Goods cost adjustment transaction that records a stock count with the cost before and after the
 * change; computeAmount derives the transaction amount from them.
 */
package com.renmevo.littlestore.bean;

/**
 * 商品成本调整
 */
public class LSAdjustGoodsCost extends LSTransaction{
    public LSAdjustGoodsCost(){
        super();
    }

    private String orderKey;
    public String getOrderKey(){
        return orderKey;
    }
    public void setOrderKey(String value){
        orderKey = value;
    }

    private int goodsID;
    public int getGoodsID(){
        return goodsID;
    }
    public void setGoodsID(int value){
        goodsID = value;
    }

    private double stockCount;
    public double getStockCount(){
        return stockCount;
    }
    public void setStockCount(double value){
        stockCount = value;
    }

    private double preCost;
    public double getPreCost(){
        return preCost;
    }
    public void setPreCost(double value){
        preCost = value;
    }

    private double cost;
    public double getCost(){
        return cost;
    }
    public void setCost(double value){
        cost = value;
    }

    /**
     * Amount is the cost change times the count: preCost 8, cost 10 and stockCount 5 give 10, and
     * a lower new cost gives a negative amount. Call it after all three inputs are set.
     */
    public void computeAmount(){
        this.setAmount((getCost() - getPreCost()) * getStockCount());
    }
}
