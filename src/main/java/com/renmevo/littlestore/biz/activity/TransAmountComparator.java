/*
 * Orders transaction list items by amount, largest first, then by ID, largest first; inputs of any
 * other type compare as 0.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;

import java.util.Comparator;

class TransAmountComparator implements Comparator{
	TransactionReport biz = null;
	TransAmountComparator(TransactionReport biz){
		this.biz = biz;
	}

	public int compare(Object o1, Object o2) {
		int val = 0;
		// Only o1's type is tested and o2 is cast directly; both amounts are unboxed for
		// comparison, so a null amount throws NullPointerException.
		if(o1 instanceof LSUITransListItemInTrans){
			LSUITransListItemInTrans i1 = (LSUITransListItemInTrans)o1;
			LSUITransListItemInTrans i2 = (LSUITransListItemInTrans)o2;
			
			Double d1 = i1.getAmount();
			Double d2 = i2.getAmount();
			if(d1 > d2){
				val = -1;
			}else if(d1 < d2){
				val = 1;
			}
			
			if(val ==0 ){
				if(i1.getID() > i2.getID()){
					return -1;
				}else if(i1.getID() < i2.getID()){
					return 1;
				}
			}
		}
		return val;
	}
	
}
