/*
 * Orders year-month stat items ascending by the Double stored at index 1 of their data list, then
 * by title. Each item's data list needs a Double in its second slot, or the get or the cast fails.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;

import java.util.Comparator;

class StatValueComparator implements Comparator {

    final StatReportBiz owner;

    StatValueComparator(StatReportBiz statReportAct) {
        this.owner = statReportAct;
    }

    public int compareStatValues(LSStatItemForYM item1, LSStatItemForYM item2) {
        int value = ((Double)item1.getDatas().get(1)).compareTo((Double)item2.getDatas().get(1));
        if (value == 0) {
            value = item1.getTitle().compareTo(item2.getTitle());
        }
        return value;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareStatValues((LSStatItemForYM) object1, (LSStatItemForYM) object2);
    }
}
