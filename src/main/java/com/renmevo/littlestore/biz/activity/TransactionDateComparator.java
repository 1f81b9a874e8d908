/*
 * Compares transactions only by transaction date, using the date's compareTo. Equal dates return
 * 0, so Collections.sort, which is stable, leaves same-date transactions in their input order.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.LSTransaction;

import java.util.Comparator;

/**
 *
 * 日期升序列
 */
class TransactionDateComparator implements Comparator {

    final AdjustmentManager owner;

    TransactionDateComparator(AdjustmentManager adjustmentManager) {
        this.owner = adjustmentManager;
    }

    public int compareTransactions(LSTransaction item1, LSTransaction item2) {
        return item1.getTransDate().compareTo(item2.getTransDate());
    }

    @Override
    public int compare(Object object, Object object1) {
        return compareTransactions((LSTransaction) object, (LSTransaction) object1);
    }
}
