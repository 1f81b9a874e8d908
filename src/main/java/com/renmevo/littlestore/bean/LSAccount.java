package com.renmevo.littlestore.bean;

import com.renmevo.littlestore.bean.enumtype.LSeAccount;

import java.util.Date;

/**
 * Account record. The constructor sets every field, so a new account has an empty name and memo,
 * type eAcctCash, structure 0, balance 0.0 and today's registration date.
 */
public class LSAccount extends LSInfoBase {
    public LSAccount(){
        super();

        setName("");
        setType(LSeAccount.eAcctCash);
        setMemo("");
        setStructureID(0);
        setAmount(0.0);
        // The registration date defaults to the moment of construction.
        setRegDate(new Date());
    }

    private LSeAccount type;    //账户类型
    private String typeName;

    private double amount;         //账户余额
    private String memo;                            //备注
    private int structureID;                       //结构ID
    private Date regDate;                         //登记日
    private int seqNO;                               //排序号
    /**
     * @return the type
     */
    public LSeAccount getType() {
        return type;
    }
    /**
     * @param type the type to set
     */
    public void setType(LSeAccount type) {
        // typeName is derived from type here. A null type gives an empty name. setTypeName can
        // override it until the next setType call.
        this.type = type;

        if (type != null)
        	typeName = type.getName();
        else 
        	typeName = "";
    }
    /**
     * @return the amount
     */
    public double getAmount() {
        return amount;
    }
    /**
     * @param amount the amount to set
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }
    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }
    /**
     * @param memo the memo to set
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }
    /**
     * @return the structureID
     */
    public int getStructureID() {
        return structureID;
    }
    /**
     * @param structureID the structureID to set
     */
    public void setStructureID(int structureID) {
        this.structureID = structureID;
    }
    /**
     * @return the regDate
     */
    public Date getRegDate() {
        return regDate;
    }
    /**
     * @param regDate the regDate to set
     */
    public void setRegDate(Date regDate) {
        this.regDate = regDate;
    }
    /**
     * @return the seqNO
     */
    public int getSeqNO() {
        return seqNO;
    }
    /**
     * @param seqNO the seqNO to set
     */
    public void setSeqNO(int seqNO) {
        this.seqNO = seqNO;
    }
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getTypeName() {
		return typeName;
	}
}
