/*
 * Orders transaction records newest date first, and within one date by ID, largest first.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.listitem.LSListTransactionRecord;

import java.util.Comparator;

class TransRecordComparator implements Comparator{
	TransactionReport biz = null;
	TransRecordComparator(TransactionReport biz){
		this.biz = biz;
	}
	
	public int compareRecords(LSListTransactionRecord r1, LSListTransactionRecord r2){
		int val = 0;
		// The arguments are swapped in compareTo to get descending dates; equal IDs on one date
		// give -1 rather than 0.
		val = r2.getTransDate().compareTo(r1.getTransDate());
		if(val == 0){
			if(r2.getID() > r1.getID()){
				val = 1;
			}else{
				val = -1;  //如果日期相同，按照ID从大到小排序，ID大的排在前面
			}
		}
		return val;
	}

	public int compare(Object o1, Object o2) {
		return this.compareRecords((LSListTransactionRecord)o1, (LSListTransactionRecord)o2);
	}
}
