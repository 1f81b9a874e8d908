/*
 * A journal record with an amount, a date, transaction and batch ids, and a typed link: objType
 * says which kind of object the record points at, and objID holds that object's id. The typed id
 * setters (account, batch, category, member, structure) each retag objType and mirror the id into
 * objID. setObjID does the reverse and writes the value into the id field chosen by the current
 * objType. So setObjType must come before setObjID for the value to reach the right field.
 */
package com.renmevo.littlestore.bean;

import com.renmevo.littlestore.bean.enumtype.LSeJournalType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

public class LSJournalRecord  extends LSBaseBean {
	

private int accountID;
private double amount;
private int assetsID;
private int batchID;
private int categoryID;
private LSeJournalType journalType;
private int memberID;
private int objID;
private LSeObjectType objType;
private int structureID;
private int subjectID;
private int tempValue;
private int transID;
private java.util.Date transDate;

	public LSJournalRecord() {
		super();
        // Starting at kObjNull means a setObjID call before any typed setter changes only objID.
        setObjType(LSeObjectType.kObjNull);
        setJournalType(LSeJournalType.kJournalCommon);
	}
	
	public int getAccountID() {
		return accountID;
	}

	public double getAmount() {
		return amount;
	}

	public int getAssetsID() {
		return assetsID;
	}

	public int getBatchID() {
		return batchID;
	}

	public int getCategoryID() {
		return categoryID;
	}

	public LSeJournalType getJournalType() {
		return journalType;
	}

	public int getMemberID() {
		return memberID;
	}

	public int getObjID() {
		return objID;
	}

	public LSeObjectType getObjType() {
		return objType;
	}

	public int getStructureID() {
		return structureID;
	}

	public int getSubjectID() {
		return subjectID;
	}

	public int getTempValue() {
		return tempValue;
	}

	public java.util.Date getTransDate() {
		return transDate;
	}

	public int getTransID() {
		return transID;
	}

	public void setAccountID(int accountID) {
        // Each typed setter overwrites the link, so after setAccountID(3) then setMemberID(8),
        // objType is kObjMember and objID is 8, while accountID still keeps 3.
        objType = LSeObjectType.kObjAccount;
        objID = accountID;

		this.accountID = accountID;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setAssetsID(int assetsID) {
		this.assetsID = assetsID;
	}

	public void setBatchID(int batchID) {
        objType = LSeObjectType.kObjFixedPurchaseRecord;
        objID = batchID;

		this.batchID = batchID;
	}

	public void setCategoryID(int categoryID) {
        objType = LSeObjectType.kObjCategory;
        objID = categoryID;

		this.categoryID = categoryID;
	}

	public void setJournalType(LSeJournalType value) {
		journalType = value;
	}

	public void setMemberID(int memberID) {
        objType = LSeObjectType.kObjMember;
        objID = memberID;

		this.memberID = memberID;
	}

	public void setObjID(int value) {
        // Routes by the current tag; kObjNull and any unlisted type fall through and change only
        // objID. A null objType (possible through setObjType(null)) makes this switch throw
        // NullPointerException.
        switch (objType) {
            case kObjAccount:
                accountID = value;
                break;
            case kObjStructure:
                structureID = value;
                break;
            case kObjMember:
                memberID = value;
                break;
            case kObjCategory:
                categoryID = value;
                break;
            case kObjFixedPurchaseRecord:
                batchID = value;
                break;
        }
        objID = value;
	}

	public void setObjType(LSeObjectType objType) {
		this.objType = objType;
	}

	public void setStructureID(int structureID) {
        objType = LSeObjectType.kObjStructure;
        objID = structureID;

		this.structureID = structureID;
	}

	public void setSubjectID(int value) {
        subjectID = value;
	}

	public void setTempValue(int tempValue) {
		this.tempValue = tempValue;
	}

	public void setTransDate(java.util.Date transDate) {
		this.transDate = transDate;
	}

	public void setTransID(int transID) {
		this.transID = transID;
	}
}
