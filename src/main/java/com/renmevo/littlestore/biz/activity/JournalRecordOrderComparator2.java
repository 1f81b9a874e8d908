/*
 * Orders journal records ascending by transaction date, then transaction ID, then record ID, the
 * same key sequence as JournalRecordOrderComparator.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.LSJournalRecord;

import java.util.Comparator;

class JournalRecordOrderComparator2 implements Comparator{
	TransactionReport biz;
	JournalRecordOrderComparator2(TransactionReport biz){
		this.biz = biz;
	}

	public int compare(Object object, Object object2) {
		LSJournalRecord o1 = (LSJournalRecord)object;
		LSJournalRecord o2 = (LSJournalRecord)object2;
		int val = 0;
		val = o1.getTransDate().compareTo(o2.getTransDate());   //先用日期排序
		if(val == 0){
			val = Integer.compare(o1.getTransID(), o2.getTransID());   //日期相同按照TransID排序
			if(val == 0){
				// Reached only when date and TransID both match; for example, IDs 12 and 9 put the
				// record with ID 9 first.
				val = Integer.compare(o1.getID(), o2.getID());
			}
		}
		return val;
	}

}
