/*
 * Sorts goods list items by their titles after conversion with PinyinUtil.toPinyin, comparing the
 * converted strings, and breaks ties by item ID.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.common.pinyin.PinyinUtil;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;

import java.util.Comparator;

class GoodsTitleComparator implements Comparator{
	StatReportBiz biz = null;
	
	GoodsTitleComparator(StatReportBiz biz){
		this.biz = biz;
	}
	
	public int compare(Object o1, Object o2) {
		int val = 0;
		LSUITransListItemInGoods ui1 = (LSUITransListItemInGoods)o1;
		LSUITransListItemInGoods ui2 = (LSUITransListItemInGoods)o2;

		String cnUI1 = ui1.getTitle();
		String cnUI2 = ui2.getTitle();
		
		String spyui1 = PinyinUtil.toPinyin(cnUI1);
		String spyui2 = PinyinUtil.toPinyin(cnUI2);
		
		val = spyui1.compareTo(spyui2);
		
		// Equal converted titles never compare as 0: the larger ID sorts later, and equal IDs give
		// -1.
		if(val == 0){
			if(ui1.getID() > ui2.getID()){
				val = 1;
			}else{
				val = -1;
			}
		}
		return val;
	}
	
}
