/*
 * Orders fixed-item list entries descending by balance multiplied by sign, then by ID descending
 * for equal products.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixed;

import java.util.Comparator;

class FixedBalanceSignComparator implements Comparator {

    final TransactionReport owner;
    final Double sign;

    FixedBalanceSignComparator(TransactionReport tranListActivity, Double d) {
        this.owner = tranListActivity;
        this.sign = d;
    }

    public int compareFixedBalances(LSUITransListItemInFixed item1, LSUITransListItemInFixed item2) {
        int value = 0;
        // With sign -1, balances 10 and -20 become -10 and 20, and the descending order puts the
        // -20 entry first.
        Double b1 = item1.getBalance() * sign;
        Double b2 = item2.getBalance() * sign;
        if (b1 > b2) {
            value = -1;
        } else {
            if (b1 < b2) {
                value = 1;
            }
        }
        if (value == 0) {
            // For equal products, the entry with the larger ID comes first.
            if (item1.getID() > item2.getID()) {
                value = -1;
            } else {
                if (item1.getID() < item2.getID()) {
                    value = 1;
                }
            }
        }
        return value;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareFixedBalances((LSUITransListItemInFixed) object1, (LSUITransListItemInFixed) object2);
    }
}
