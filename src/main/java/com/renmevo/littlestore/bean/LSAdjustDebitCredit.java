/*
 * Debit/credit adjustment transaction with a payable flag, structure ID, previous balance and
 * order key. The amount's sign and the earlier side are derived from the flag and preBalance.
 */
package com.renmevo.littlestore.bean;

/**
 * 往来账调整记录
 */

public class LSAdjustDebitCredit extends LSTransaction{
    public LSAdjustDebitCredit(){
        super();
        orderKey = "";
    }
    private boolean payable;
    public boolean getPayable(){
        return payable;
    }
    public void setPayable(boolean value){
        payable = value;
    }

    private int structureID;
    public int getStructureID(){
        return structureID;
    }
    public void setStructureID(int value){
        structureID = value;
    }

    private double preBalance;
    public double getPreBalance(){
        return preBalance;
    }
    public void setPreBalance(double value){
        preBalance = value;
    }

    /**
     * A negative preBalance counts as payable, e.g. -50 gives true; zero gives false.
     */
    public boolean getPrePayable(){
        return preBalance < 0;
    }

    /**
     * Payable amounts come out negative: amount 30 with payable true returns -30, and with payable
     * false returns 30.
     */
    public double getRealAmount(){
        return getPayable() ? (0 - getAmount()) : getAmount();
    }
    private String orderKey;

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }
}
