/*
 * Hands out per-day order key sequence numbers from the mtOrderKeyAutoSeq table. nextOrderKey
 * reads the stored value through a queued OrderKeySeqQuery, and saveOrderKey writes a value
 * through a queued OrderKeySeqSave.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteQueue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class OrderKeySeqDao extends BaseDao{
	// Instance as SingletonPattern
	private static OrderKeySeqDao instance;
	
	public OrderKeySeqDao(){
		this.tableName = "mtOrderKeyAutoSeq";
	}
	
	public static OrderKeySeqDao getInstance(){
		if(instance == null){
			instance = new OrderKeySeqDao();
		}
		return instance;
	}
	
	/**
	 * Starts from 1 when the queue is null or no row comes back, and otherwise returns the first
	 * stored value plus one, so a stored 7 yields 8. The new value is not stored here; recording
	 * it is left to saveOrderKey.
	 */
	public int nextOrderKey(int actId, Date date, SQLiteQueue transaction){
		int orderKey = 1;
		ArrayList<Integer> seqs = new ArrayList<Integer>();
		
		if(transaction != null){
	    	seqs.addAll((Collection) transaction.execute(new OrderKeySeqQuery(this, actId, date)).complete());
		}
		
		if(seqs.size() > 0) orderKey = seqs.get(0) + 1;
		
		return orderKey;
	}
	
	/**
	 * Returns false without running anything when the queue is null.
	 */
	public boolean saveOrderKey(int actId, Date date, int seq, SQLiteQueue transaction){
		boolean retVal = false;
		
		if(transaction != null){
			retVal = (Boolean) transaction.execute(new OrderKeySeqSave(this, actId, date, seq)).complete();
		}
		
		return retVal;
	}
}
