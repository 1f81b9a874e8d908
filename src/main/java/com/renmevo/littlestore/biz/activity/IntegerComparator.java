/*
 * Orders Integer values ascending through Integer.compareTo; a null value on either side throws
 * NullPointerException.
 */
package com.renmevo.littlestore.biz.activity;

import java.util.Comparator;

class IntegerComparator implements Comparator{
	StatReportBiz biz = null;
	
	IntegerComparator(StatReportBiz biz){
		this.biz = biz;
	}
	
	public int compareIntegers(Integer i1, Integer i2){
		return i1.compareTo(i2);
	}

	public int compare(Object o1, Object o2) {
		return this.compareIntegers((Integer)o1, (Integer)o2);
	}
}
