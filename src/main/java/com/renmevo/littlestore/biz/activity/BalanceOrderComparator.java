/*
 * Orders balance list items by balance, optionally by absolute value, in the direction that order
 * selects. Equal balances fall back to ID in the same direction.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.ui.list.LSUITransListItemWithBalance;

import java.util.Comparator;

class BalanceOrderComparator implements Comparator {

    final TransactionReport owner;
    final boolean absolute;
    /**
     * An order whose intValue is 1 sorts ascending; any other value, such as 0 or -1, sorts
     * descending.
     */
    final Double order;

    BalanceOrderComparator(TransactionReport tranListActivity, boolean a, Double o) {
        this.owner = tranListActivity;
        this.absolute = a;
        this.order = o;
    }

    public int compareBalanceOrder(LSUITransListItemWithBalance item1, LSUITransListItemWithBalance item2) {
        int value = 0;
        // With absolute set, balances -5 and 3 compare as 5 and 3, so -5 comes after 3 when
        // sorting ascending.
        Double b1 = absolute ? Math.abs(item1.getBalance()) : item1.getBalance();
        Double b2 = absolute ? Math.abs(item2.getBalance()) : item2.getBalance();
        if (order.intValue() == 1) {
            value = Double.compare(b1, b2);
        } else {
            value = Double.compare(b2, b1);
        }
        if (value == 0) {
            if (order.intValue() == 1) {
                // Ties on balance break by ID, ascending or descending to match the balance
                // direction.
                value = Integer.compare(item1.getID(), item2.getID());
            } else {
                value = Integer.compare(item2.getID(), item1.getID());
            }
        }
        return value;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareBalanceOrder((LSUITransListItemWithBalance) object1, (LSUITransListItemWithBalance) object2);
    }
}
