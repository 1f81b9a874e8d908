/*
 * Supplies the fund overview's swipe pages. Each call makes a new LSFundListTabFragment for the
 * list side and a new LSFundEditTabFragment for editing. The overview fragment goes both to the
 * base constructor and to its own field.
 */
package com.renmevo.littlestore.ui.fund;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.overview.fragment.SwipeGestureListener;

public class FundOverviewTabFactory extends SwipeGestureListener {
    final LSFundOverviewFragment overviewFragment;

    protected FundOverviewTabFactory(final LSFundOverviewFragment f)
    {
        super(f);
        overviewFragment = f;
    }

    @Override
    protected LSFragment createListFragment()
    {
        return new LSFundListTabFragment();
    }

    @Override
    protected LSFragment createEditFragment()
    {
        return new LSFundEditTabFragment();
    }

}
