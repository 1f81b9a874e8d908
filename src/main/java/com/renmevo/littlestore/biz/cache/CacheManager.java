/*
 * Keeps one shared set of per-key reference counts and a fixed table of named groups, each naming
 * the keys whose counts it adds up. Callers raise a key with increase, and getReferenceCount sums
 * the counts of every key in a group, so one raised key shows up in each group that lists it. The
 * group table is built in the constructor and no shown method changes it afterwards. RefCompare
 * reads the group names and polls these sums to detect changes.
 */
package com.renmevo.littlestore.biz.cache;

import com.renmevo.littlestore.bean.LSObjectReferenceCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class CacheManager {
	/**
	 * Created on the first getInstance call; the constructor is public, so calling new directly
	 * gives a separate table and separate counts.
	 */
	private static CacheManager instance;
	/**
	 * Per-key counts: increase writes to them and getReferenceCount reads them.
	 */
	private LSObjectReferenceCount refCounts = new LSObjectReferenceCount();
	/**
	 * Maps each group name to an ArrayList of key names; the raw type means getReferenceCount must
	 * cast each value back to ArrayList<String>.
	 */
	private HashMap groups = new HashMap();
	
	public static CacheManager getInstance(){
		if(instance==null){
			instance = new CacheManager();
		}
		return instance;
	}
	
	public CacheManager(){
		this.initGroups();
	}
	
	/**
	 * Every group except transaction lists only its own name, so its sum equals that single key's
	 * count; for example, group account reports only key account.
	 */
	private void initGroups(){
		ArrayList commontype = new ArrayList();
		commontype.add("commontype");
		this.groups.put("commontype", commontype);
		
		// 账户
		ArrayList accountlist = new ArrayList();
		accountlist.add("account");
		this.groups.put("account", accountlist);
		
		//往来单位
		ArrayList personlist = new ArrayList();
		personlist.add("person");
		this.groups.put("person", personlist);
		
		ArrayList categorylist = new ArrayList();
		categorylist.add("category");
		this.groups.put("category", categorylist);
		
		ArrayList structlist = new ArrayList();
		structlist.add("structure");
		this.groups.put("structure", structlist);
		
		ArrayList goodslist = new ArrayList();
		goodslist.add("goods");
		this.groups.put("goods", goodslist);
		
		ArrayList taggoodslist = new ArrayList();
		taggoodslist.add("taggoods");
		this.groups.put("taggoods", taggoodslist);
		
		ArrayList assetlist = new ArrayList();
		assetlist.add("fixedassets");
		this.groups.put("fixedassets", assetlist);
		
		ArrayList storagelist = new ArrayList();
		storagelist.add("storage");
		this.groups.put("storage", storagelist);
		
		ArrayList raccountlist = new ArrayList();
		raccountlist.add("regaccount");
		this.groups.put("regaccount", raccountlist);
		
		ArrayList rstructurelist = new ArrayList();
		rstructurelist.add("regstructure");
		this.groups.put("regstructure", rstructurelist);
		
		ArrayList rfixedlist = new ArrayList();
		rfixedlist.add("regfixed");
		this.groups.put("regfixed", rfixedlist);
		
		ArrayList rgoodslist = new ArrayList();
		rgoodslist.add("reggoods");
		this.groups.put("reggoods", rgoodslist);
		
		ArrayList incomeexpenselist = new ArrayList();
		incomeexpenselist.add("incomeexpense");
		this.groups.put("incomeexpense", incomeexpenselist);
		
		ArrayList debitcreditlist = new ArrayList();
		debitcreditlist.add("debitcredit");
		this.groups.put("debitcredit", debitcreditlist);
		
		ArrayList transferlist = new ArrayList();
		transferlist.add("transfer");
		this.groups.put("transfer", transferlist);
		
		ArrayList jinxiaocunlist = new ArrayList();
		jinxiaocunlist.add("jinxiaocun");
		this.groups.put("jinxiaocun", jinxiaocunlist);
		
		ArrayList fixedstocklist = new ArrayList();
		fixedstocklist.add("fixedstock");
		this.groups.put("fixedstock", fixedstocklist);
		
		ArrayList captiallist = new ArrayList();
		captiallist.add("captial");
		this.groups.put("captial", captiallist);
		
		ArrayList takestocklist = new ArrayList();
		takestocklist.add("takestock");
		this.groups.put("takestock", takestocklist);
		
		ArrayList adjustlist = new ArrayList();
		adjustlist.add("adjustcost");
		this.groups.put("adjustcost", adjustlist);
		
		ArrayList movelist = new ArrayList();
		movelist.add("flitting");
		this.groups.put("flitting", movelist);

		ArrayList gpartslist = new ArrayList();
		gpartslist.add("goodsparts");
		this.groups.put("goodsparts", gpartslist);
		
		// transaction group counts all transaction-related keys together
		ArrayList transactionlist = new ArrayList();
		transactionlist.add("transaction");
		transactionlist.add("transaction");
		transactionlist.add("regaccount");
		transactionlist.add("regstructure");
		transactionlist.add("regfixed");
		transactionlist.add("reggoods");
		transactionlist.add("incomeexpense");
		transactionlist.add("debitcredit");
		transactionlist.add("transfer");
		transactionlist.add("jinxiaocun");
		transactionlist.add("fixedstock");
		transactionlist.add("captial");
		transactionlist.add("takestock");
		transactionlist.add("adjustcost");
		// With transfer raised twice, takestock once and no other listed key raised, the
		// transaction group reports 3 while the transfer group reports 2.
		this.groups.put("transaction", transactionlist);
		
	}
	
	/**
	 * Returns the HashMap's live key view, so iteration follows the map's hashing, not the order
	 * in which groups were added.
	 */
	public Set getGroupNames(){
		return this.groups.keySet();
	}
	
	/**
	 * Nothing here checks that the key belongs to a group, so a key listed in no group never
	 * affects any group sum.
	 */
	public void increase(String keyName){
		this.refCounts.increase(keyName);
	}
	
	/**
	 * Sums the counts of the group's keys into an int that is boxed on return; an unknown group
	 * name yields 0 rather than failing.
	 */
	public Integer getReferenceCount(String groupKey){
		int count = 0;
		if(this.groups.containsKey(groupKey)){
			ArrayList<String> keyNames = (ArrayList<String>)this.groups.get(groupKey);
			for(String key : keyNames ){
				count += this.refCounts.referenceCount(key);
			}
		}
		return count;
	}
}
