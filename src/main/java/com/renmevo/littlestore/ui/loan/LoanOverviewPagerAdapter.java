/*
 * Supplies the loan overview's two pages to the swipe gesture base: a fresh list tab fragment and
 * a fresh edit tab fragment each time the base asks for one.
 */
package com.renmevo.littlestore.ui.loan;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.overview.fragment.SwipeGestureListener;

public class LoanOverviewPagerAdapter extends SwipeGestureListener {
    final LSLoanOverviewFragment overviewFragment;

    protected LoanOverviewPagerAdapter(LSLoanOverviewFragment overviewFragment) {
        super(overviewFragment);
        this.overviewFragment = overviewFragment;
    }

    @Override
    protected LSFragment createListFragment() {
        return new LSLoanListTabFragment();
    }

    @Override
    protected LSFragment createEditFragment() {
        return new LSLoanEditTabFragment();
    }
}
