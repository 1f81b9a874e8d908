/*
 * Structure adjustment transaction holding a structure ID, a ledger balance and an optional member
 * ID.
 */
package com.renmevo.littlestore.bean;

/**
 * 结构调整记录
 */
public class LSAdjustStructure extends LSTransaction{
    public LSAdjustStructure(){
        super();
    }
    private int structureID;
    public int getStructureID(){
        return structureID;
    }
    public void setStructureID(int value){
        structureID = value;
    }

    private double ledgerBalance;
    public double getLedgerBalance(){
        return ledgerBalance;
    }
    public void setLedgerBalance(double value){
        ledgerBalance = value;
    }

    private int memberID;
    public int getMemberID(){
        return memberID;
    }
    public void setMemberID(int value){
        memberID = value;
    }
    /**
     * Only a positive memberID counts as a member; the default 0, or any negative value, means
     * none.
     */
    public boolean isMember(){
        return memberID > 0;
    }
}
