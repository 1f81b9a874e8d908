/*
 * Debit/credit transaction extension with a present amount and a linked transaction ID that
 * decides whether the record is editable.
 */
package com.renmevo.littlestore.bean;

public class LSDebitCreditTrans extends LSTransactionExtend{

    public LSDebitCreditTrans() {
        super();

        this.linkTransID = 0;
    }
    private double presentAmount;

    public double getPresentAmount() {
        return presentAmount;
    }

    public void setPresentAmount(double presentAmount) {
        this.presentAmount = presentAmount;
    }

    private int linkTransID;
    public int getLinkTransID() {
        return linkTransID;
    }

    public void setLinkTransID(int linkTransID) {
        this.linkTransID = linkTransID;
    }

    private boolean isEditable;
    /**
     * Editable only while no transaction is linked, that is while linkTransID is 0, the value the
     * constructor sets.
     */
    public boolean getIsEditable(){
        return linkTransID == 0;
    }
}
