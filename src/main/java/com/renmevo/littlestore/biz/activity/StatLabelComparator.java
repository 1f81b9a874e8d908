/*
 * Orders year-month stat items by label and then by title, both compared as text with
 * String.compareTo. Labels compare lexically, so "10" sorts before "9".
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;

import java.util.Comparator;

class StatLabelComparator implements Comparator {

    final StatReportBiz owner;

    StatLabelComparator(StatReportBiz statReportAct) {
        this.owner = statReportAct;
    }

    public int compareStatItems(LSStatItemForYM item1, LSStatItemForYM item2) {
        int value = item1.getLabel().compareTo(item2.getLabel());
        if (value == 0) {
            value = item1.getTitle().compareTo(item2.getTitle());
        }
        return value;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareStatItems((LSStatItemForYM) object1, (LSStatItemForYM) object2);
    }
}
