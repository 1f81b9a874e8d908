/*
 * Entry point for the statistics save jobs. Each method queues a CircleStatSave or
 * CustomEndBalanceSave job, waits on complete() and returns its Boolean, or returns false when the
 * queue is null.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteQueue;

import java.util.Date;

public class StatDealDao extends BaseDao{
	// Instance as SingletonPattern
	private static StatDealDao instance;
	
	public StatDealDao(){
		this.tableName = "mtStatDeal";
	}
	
	public static StatDealDao getInstance(){
		if(instance == null){
			instance = new StatDealDao();
		}
		return instance;
	}

	public boolean saveCustomEndBalance(Integer type, Integer customerId, SQLiteQueue transaction){
		boolean retVal = false;
		
		if(transaction != null){
			// The argument order differs here: this method takes type first, while the job
			// constructor takes customerId first.
			retVal = (Boolean) transaction.execute(new CustomEndBalanceSave(this, customerId, type)).complete();
		}
		
		return retVal;
	}
	
	public boolean saveCircleStat(Integer goodsId, Integer yearMonth, Date startDate, Date endDate, SQLiteQueue transaction){
		boolean retVal = false;
		
		if(transaction != null){
			retVal = (Boolean) transaction.execute(new CircleStatSave(this, goodsId, yearMonth, startDate, endDate)).complete();
		}
		
		return retVal;
	}
}
