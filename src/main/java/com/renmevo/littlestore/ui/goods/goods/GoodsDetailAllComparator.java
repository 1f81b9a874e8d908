/*
 * Sorts transaction records for GoodsDetailAllLoader, newest date first, with date ties broken by
 * ID.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;

import java.util.Comparator;

class GoodsDetailAllComparator implements Comparator {
	final GoodsDetailAllLoader owner;
	
	GoodsDetailAllComparator(GoodsDetailAllLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return this.compareByDateThenId((LSListTransactionRecordForGoods)o1, (LSListTransactionRecordForGoods)o2);
	}

	public int compareByDateThenId(LSListTransactionRecordForGoods tr1, LSListTransactionRecordForGoods tr2) {
		// Comparing tr2 to tr1 reverses the date order. On equal dates the larger ID sorts later,
		// for example IDs 7 and 3 give 1, so 3 comes first. Equal IDs return -1, so the result is
		// never 0.
		int cmpret = tr2.getTransDate().compareTo(tr1.getTransDate());
		if (0 == cmpret) {
			if (tr1.getID() > tr2.getID()) {
				cmpret = 1;
			} else {
				cmpret = -1;
			}
		}
		return cmpret; //reverse
	}
}
