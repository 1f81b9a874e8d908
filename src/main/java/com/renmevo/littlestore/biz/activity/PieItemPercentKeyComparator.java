/*
 * Orders pie items by percent descending, with the largest slice first. Items with equal percents
 * are ordered by key ID, lower first.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem;

import java.util.Comparator;

class PieItemPercentKeyComparator implements Comparator {

    final StatReportBiz owner;

    PieItemPercentKeyComparator(StatReportBiz statReportAct) {
        this.owner = statReportAct;
    }

    public int comparePieItemsByKey(LSDrawPieItem v1, LSDrawPieItem v2) {
        int value = 0;
        // Percents 20 and 60 return 1, so the 60 item sorts ahead.
        if (v1.getPercent() < v2.getPercent()) {
            value = 1;
        } else {
            if (v1.getPercent() > v2.getPercent()) {
                value = -1;
            }
        }
        if (value == 0) {
            // Here a key ID of 3 against 9 gives -1, and so do equal keys, so this step never
            // returns 0.
            if (v1.getKeyID() <= v2.getKeyID()) value = -1;
            else {
                value = 1;
            }
        }
        return value;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return comparePieItemsByKey((LSDrawPieItem) object1, (LSDrawPieItem) object2);
    }
}
