/*
 * Sorts goods by first letter, then by ID within the same letter.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import com.renmevo.littlestore.bean.LSGoods;

import java.util.Comparator;

class GoodsFirstLetterComparator implements Comparator {
	
	final LSTakeStockGoodsListFragment fragment;
	
	GoodsFirstLetterComparator(LSTakeStockGoodsListFragment fragment) {
		
		this.fragment = fragment;
	}
	
	public int compareGoods(LSGoods goods1, LSGoods goods2) {
		
		int res = goods1.getFirstLetter().compareTo(goods2.getFirstLetter());
		
		if (res == 0) {
			// Same first letter, IDs 5 and 3: returns 1, so ID 3 sorts before ID 5.
			res = goods1.getID() > goods2.getID()? 1 : -1;
		}
		
		return res;
	}
	
	/**
	 * Raw Comparator: each argument is cast to LSGoods, so any other type throws
	 * ClassCastException.
	 */
	@Override
	public int compare(Object object1, Object object2) {
		
		return compareGoods((LSGoods)object1, (LSGoods)object2);
	}
}
