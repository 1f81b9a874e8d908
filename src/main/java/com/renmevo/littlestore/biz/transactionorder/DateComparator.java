/*
 * Orders transactions ascending by transaction date through the date's compareTo, with no
 * tie-break, so transactions on the same date compare as 0.
 */
package com.renmevo.littlestore.biz.transactionorder;

import com.renmevo.littlestore.bean.LSTransaction;

import java.util.Comparator;

public class DateComparator implements Comparator{

	public int compare(Object o1, Object o2) {
		LSTransaction t1 = (LSTransaction)o1;
		LSTransaction t2 = (LSTransaction)o2;
	    return t1.getTransDate().compareTo(t2.getTransDate());
	}
}
