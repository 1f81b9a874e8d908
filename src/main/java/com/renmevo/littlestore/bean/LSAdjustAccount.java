/*
 * Adjustment record on top of LSAccountTrans that adds only a ledger balance, stored as given
 * without any computation.
 */
package com.renmevo.littlestore.bean;

/**
 * 结算录调整记录
 */

public class LSAdjustAccount extends LSAccountTrans{
    public LSAdjustAccount(){
        super();
    }
    private double ledgerBalance;
    public double getLedgerBalance(){
        return ledgerBalance;
    }
    public void setLedgerBalance(double value){
        ledgerBalance = value;
    }

}
