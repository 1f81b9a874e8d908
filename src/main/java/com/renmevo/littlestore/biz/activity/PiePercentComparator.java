/*
 * Orders pie slices by percentage, largest first, and breaks ties by key ID ascending.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem;

import java.util.Comparator;

class PiePercentComparator implements Comparator{
	StatReportBiz biz = null;
	
	PiePercentComparator(StatReportBiz biz){
		this.biz = biz;
	}
	
	public int comparePies(LSDrawPieItem i1, LSDrawPieItem i2){
		int result = 0;
		
		// The signs are reversed to get descending order: 30 against 50 returns 1, so the 50 slice
		// comes first.
		if(i1.getPercent() < i2.getPercent()){
			result = 1;
		}else if(i1.getPercent() > i2.getPercent()){
			result = -1;
		}
		
		// Ties never return 0; equal key IDs give -1.
		if(result == 0){
			if(i1.getKeyID() > i2.getKeyID()){
				return 1;
			}else{
				return -1;
			}
		}
		
		return result;
	}

	public int compare(Object o1, Object o2) {
		return this.comparePies((LSDrawPieItem)o1, (LSDrawPieItem)o2);
	}
}
