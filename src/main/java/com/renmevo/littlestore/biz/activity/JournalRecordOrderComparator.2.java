package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.LSJournalRecord;

import java.util.Comparator;

/**
 *
 * 日记账排序
 */
class JournalRecordOrderComparator implements Comparator {

    final TransactionReport owner;

    JournalRecordOrderComparator(TransactionReport transactionReport) {
        this.owner = transactionReport;
    }

    @Override
    public int compare(Object object1, Object object2) {
        LSJournalRecord item1 = (LSJournalRecord) object1;
        LSJournalRecord item2 = (LSJournalRecord) object2;
        int value = item1.getTransDate().compareTo(item2.getTransDate());
        if (value == 0) {
            value = Integer.compare(item1.getTransID(), item2.getTransID());
            if (value == 0) {
                value = Integer.compare(item1.getID(), item2.getID());
            }
        }
        return value;
    }

}
