/*
 * Orders transaction list items by date ascending and, within the same date, by ID descending.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;

import java.util.Comparator;

class TransListDateIdComparator implements Comparator {

    final StatReportBiz owner;

    TransListDateIdComparator(StatReportBiz statReportAct) {
        this.owner = statReportAct;
    }

    @Override
    public int compare(Object object1, Object object2) {
        int value = 0;
        // If either object's class is not exactly LSUITransListItemInTrans, the result is 0, so
        // such items compare as equal to everything.
        if (LSUITransListItemInTrans.class.equals(object1.getClass()) &&
                LSUITransListItemInTrans.class.equals(object2.getClass())) {
            LSUITransListItemInTrans item1 = (LSUITransListItemInTrans) object1;
            LSUITransListItemInTrans item2 = (LSUITransListItemInTrans) object2;
            if (value == 0) {
                value = item1.getTransDate().compareTo(item2.getTransDate());
                if (value == 0) {
                    // For the same date, IDs 8 and 5 return -1, placing 8 before 5.
                    if (item1.getID() > item2.getID()) {
                        value = -1;
                    } else {
                        if (item1.getID() < item2.getID()) {
                            value = 1;
                        }
                    }
                }
            }
        }
        return value;
    }
}
