/*
 * A document with a counterparty or member and a list of account shares, whose total
 * computeAccountAmount caches in accountsAmount.
 */
package com.renmevo.littlestore.bean;

import java.util.ArrayList;

/**
 * 带往来单位和资金账户分配的交易单据
 */
public class LSTransactionExtend extends LSTransaction {
	public LSTransactionExtend() {
		super();
		
		this.accountList = new ArrayList<LSTransAccount>();
	}
	
	private int structureID;// 往来单位
	public int getStructureID() {
		return structureID;
	}
	public void setStructureID(int structureID) {
		this.structureID = structureID;
	}
	
	private int memberID;// 会员
	public int getMemberID() {
		return memberID;
	}
	public void setMemberID(int memberID) {
		this.memberID = memberID;
	}
	
	/**
	 * 关联单位：往来单位，没有时为会员
	 */
	public int getRelatedUnitsID() {
		// For example, structureID 7 with memberID 3 gives 7, and structureID 0 with memberID 3
		// gives 3.
		return structureID > 0 ? structureID : memberID;
	}
	/**
	 * Also zeroes memberID, so afterwards getRelatedUnitsID returns this value when it is above 0,
	 * and 0 otherwise.
	 */
	public void setRelatedUnitsID(int relatedUnitsID) {
		this.structureID = relatedUnitsID;
		this.memberID = 0;
	}
	
	private ArrayList<LSTransAccount> accountList;// 资金账户分配
	public Object[] accounts() {
		// Returns a new array on each call, so changing the array leaves the list untouched.
		return accountList.toArray();
	}
	public void appendAccount(LSTransAccount account) {
		if (account != null)
			accountList.add(account);
	}
	public void removeAll() {
		accountList.clear();
	}
	
	private double accountsAmount;// 资金分配的金额总和
	public double getAccountsAmount() {
		return accountsAmount;
	}
	/**
	 * accountsAmount is stale until this runs; shares of 30 and 20 give 50.
	 */
	public void computeAccountAmount() {
		double sum = 0;
		for (LSTransAccount account : accountList) {
			sum += account.getAmount();
		}
		this.accountsAmount = sum;
	}
	
	/**
	 * 资金分配项有效：每项都指定了账户，且金额不为负
	 */
	public boolean isValidDatas() {
		// An empty list counts as valid.
		for (LSTransAccount account : accountList) {
			if (account.getAccountID() <= 0 || account.getAmount() < 0)
				return false;
		}
		return true;
	}
}
