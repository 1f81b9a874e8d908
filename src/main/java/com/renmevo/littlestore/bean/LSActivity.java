/*
 * Carries one business activity between an LSTransaction and the code that books it to left and
 * right account lists. Amount, memo, date and transaction ID are copied in from a transaction by
 * setOriginal or activityFromTransaction, and activityToTransaction writes them back with the
 * type's index. The type keeps a cached display name, and each side also has a list of expected
 * subject-type lists. Journal records are held as given.
 */
package com.renmevo.littlestore.bean;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LSActivity {
	public LSActivity() {
		super();
		
		setType(LSeActivityType.eActNone);
		setMemo("");
		
		// The account lists are created once here and never replaced, so a list obtained from
		// getLAccounts or getRAccounts stays live.
		this.lAccounts = new ArrayList();
		this.rAccounts = new ArrayList();
	}

	private LSeActivityType type;
	public LSeActivityType getType() {
		// Returns eActNone while the field is null, so activityToTransaction always has an index
		// to write.
		return type == null ? LSeActivityType.eActNone : type;
	}
	public void setType(LSeActivityType type) {
		// type must not be null, because its index is used to look up activityName.
		this.type = type;
		this.activityName = LSeActivityType.getName(this.type.getIndex());
	}
	
	private String activityName;
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	
	private double amount;
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	
	private int assetsID;
	public int getAssetsID() {
		return assetsID;
	}
	public void setAssetsID(int assetsID) {
		this.assetsID = assetsID;
	}
	
	private int batchID;
	public int getBatchID() {
		return batchID;
	}
	public void setBatchID(int batchID) {
		this.batchID = batchID;
	}
	
	private int categoryID;
	public int getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}
	
	private int journalCount;
	public int getJournalCount() {
		return journalCount;
	}
	public void setJournalCount(int journalCount) {
		this.journalCount = journalCount;
	}
	
	private ArrayList<LSJournalRecord> journalDatas;
	public ArrayList<LSJournalRecord> getJournalDatas() {
		return journalDatas;
	}
	public void setJournalDatas(List<LSJournalRecord> journalDatas) {
		// The list is stored by reference and must be an ArrayList (or null), or the cast throws
		// ClassCastException.
		this.journalDatas = (ArrayList<LSJournalRecord>) journalDatas;
	}
	
	private ArrayList<LSAccount> lAccounts;
	public ArrayList<LSAccount> getLAccounts() {
		return lAccounts;
	}
	/**
	 * Clears the list, then copies in the given elements; null just empties it. Passing this
	 * activity's own list would empty it, since it is cleared before copying.
	 */
	public void setLAccounts(ArrayList accounts) {
		this.lAccounts.clear();
		
		if (accounts != null)
			this.lAccounts.addAll(accounts);
	}
	
	private ArrayList<ArrayList<LSeSubjectType>> lShouldSubjects;
	public ArrayList<ArrayList<LSeSubjectType>> getLShouldSubjects() {
		return lShouldSubjects;
	}
	public void setLShouldSubjects(ArrayList shouldSubjects) {
		// Stored by reference, unlike the account lists, which are copied.
		this.lShouldSubjects = shouldSubjects;
	}
	
	private String memo;
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	private LSTransaction original;
	public LSTransaction getOriginal() {
		return original;
	}
	/**
	 * Also copies amount, memo, date and ID from the transaction; null only clears the reference
	 * and keeps the values already copied.
	 */
	public void setOriginal(LSTransaction original) {
		this.original = original;
		if (original != null) {
			this.setAmount(original.getAmount());
			this.setMemo(original.getMemo());
			this.setTransDate(original.getTransDate());
			this.setTransID(original.getID());
		}
	}
	
	private ArrayList<LSAccount> rAccounts;
	public ArrayList<LSAccount> getRAccounts() {
		return rAccounts;
	}
	public void setRAccounts(ArrayList accounts) {
		this.rAccounts.clear();
		
		if (accounts != null)
			this.rAccounts.addAll(accounts);
	}
	
	private ArrayList<ArrayList<LSeSubjectType>> rShouldSubjects;
	public ArrayList<ArrayList<LSeSubjectType>> getRShouldSubjects() {
		return rShouldSubjects;
	}
	public void setRShouldSubjects(ArrayList shouldSubjects) {
		this.rShouldSubjects = shouldSubjects;
	}
	
	private int structureID;
	public int getStructureID() {
		return structureID;
	}
	public void setStructureID(int structureID) {
		this.structureID = structureID;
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
	
	private Object transObj;
	public Object getTransObj() {
		return transObj;
	}
	public void setTransObj(Object transObj) {
		this.transObj = transObj;
	}
	
	/**
	 * Copies the same four base fields, then resolves the type from the transaction's activity ID;
	 * original is not set. Null is ignored.
	 */
	public void activityFromTransaction(LSTransaction trans) {
		if (trans != null) {
			this.copyFromTransactionBaseInfo(trans);
			setType(LSeActivityType.find(trans.getActivityID()));
		}
	}
	
	/**
	 * The type index comes from getType, so an unset type writes eActNone's index.
	 */
	public void activityToTransaction(LSTransaction trans){
		if (trans != null) {
			trans.setAmount(this.getAmount());
			trans.setMemo(this.getMemo());
			trans.setTransDate(this.getTransDate());
			trans.setID(this.getTransID());
			trans.setActivityID(this.getType().getIndex());
		}
	}
	
	/**
	 * Shared base copy used by activityFromTransaction; a null transaction changes nothing.
	 */
	public void copyFromTransactionBaseInfo(LSTransaction trans) {
		if (trans != null) {
			this.setAmount(trans.getAmount());
			this.setMemo(trans.getMemo());
			this.setTransDate(trans.getTransDate());
			this.setTransID(trans.getID());
		}
	}
}
