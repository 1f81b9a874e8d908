/*
 * Orders adjusting-cost transaction records ascending by transaction date, using the date's own
 * compareTo. Records with equal dates compare as 0, so a stable sort keeps their incoming order.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForAdjustingCost;

import java.util.Comparator;

class AdjustingCostComparator implements Comparator {

    final TransactionReport owner;

    AdjustingCostComparator(TransactionReport transactionReport) {
        this.owner = transactionReport;
    }

    public int compareAdjustingCosts(LSListTransactionRecordForAdjustingCost record1,
                                     LSListTransactionRecordForAdjustingCost record2) {
        return record1.getTransDate().compareTo(record2.getTransDate());
    }

    @Override
    public int compare(Object object, Object object1) {
        return compareAdjustingCosts((LSListTransactionRecordForAdjustingCost) object, (LSListTransactionRecordForAdjustingCost) object1);
    }
}
