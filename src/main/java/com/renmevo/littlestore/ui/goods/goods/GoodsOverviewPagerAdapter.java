/*
 * Supplies the two fragments a SwipeGestureListener needs for the goods overview:
 * LSGoodsListTabFragment for the list side and LSGoodsOrderEditTabFragment for editing. Each call
 * builds a new instance.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.overview.fragment.SwipeGestureListener;

public class GoodsOverviewPagerAdapter extends SwipeGestureListener {
    /**
     * The same fragment passed to the base, kept with its concrete type.
     */
    final LSGoodsOverviewFragment overviewFragment;

    protected GoodsOverviewPagerAdapter(LSGoodsOverviewFragment fragment) {
        super(fragment);
        this.overviewFragment = fragment;
    }

    @Override
    protected LSFragment createListFragment(){
        return new LSGoodsListTabFragment();
    }

    @Override
    protected LSFragment createEditFragment(){
        return new LSGoodsOrderEditTabFragment();
    }

}
