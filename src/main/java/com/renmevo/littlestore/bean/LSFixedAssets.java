/*
 * Fixed asset record with months, unit price, quantity, amount and the date and ID of its
 * transaction. All values are stored as given, and amount is not computed from price and quantity.
 */
package com.renmevo.littlestore.bean;

import java.util.Date;

/**
 * 固定资产-记录
 */
public class LSFixedAssets extends LSInfoBase{
    public LSFixedAssets(){
        super();

        // Only the name gets a default; the numbers start at 0 and transDate at null.
        setName("");
    }
    private int months;
    public int getMonths() {
        return months;
    }
    public void setMonths(int months) {
        this.months = months;
    }

    private double price;
    public double getPrice() {
        return price;
    }
    public void setPrice(double price) {
        this.price = price;
    }

    private double quantity;
    public double getQuantity() {
        return quantity;
    }
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    private double amount;
    public double getAmount() {
        return amount;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }

    private Date transDate;
    public Date getTransDate() {
        return transDate;
    }
    public void setTransDate(Date transDate) {
        this.transDate = transDate;
    }

    private int transID;
    public int getTransID() {
        return transID;
    }
    public void setTransID(int transID) {
        this.transID = transID;
    }
}
