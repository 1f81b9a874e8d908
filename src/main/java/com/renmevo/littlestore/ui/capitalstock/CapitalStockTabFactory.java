/*
 * Supplies the capital-stock screen with its tab fragments. The base SwipeGestureListener asks
 * createListFragment and createEditFragment for them, and each call returns a new list tab or edit
 * tab. The owning overview fragment is handed to the base class and also kept in this class.
 */
package com.renmevo.littlestore.ui.capitalstock;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.overview.fragment.SwipeGestureListener;

public class CapitalStockTabFactory extends SwipeGestureListener {
    final LSCSOverviewFragment overviewFragment;

    protected CapitalStockTabFactory(LSCSOverviewFragment lSCSOverviewFragment) {
        super(lSCSOverviewFragment);
        this.overviewFragment = lSCSOverviewFragment;
    }

    @Override
    protected LSFragment createListFragment() {
        return new LSCSListTabFragment();
    }

    @Override
    protected LSFragment createEditFragment() {
        return new LSCSEditTabFragment();
    }
}
