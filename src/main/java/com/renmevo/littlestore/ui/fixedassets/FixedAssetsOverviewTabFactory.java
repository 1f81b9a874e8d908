/*
 * Supplies the fixed-assets overview with its two swipe pages by overriding the
 * SwipeGestureListener factory hooks. The list side is an LSFixedAssetsListTabFragment and the
 * edit side is an LSFixedAssetsOrderEditTabFragment, and each call builds a new instance. The
 * overview fragment passed in goes both to the base constructor and to a field of its own.
 */
package com.renmevo.littlestore.ui.fixedassets;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.overview.fragment.SwipeGestureListener;

/**
 * 固定资产Tab页的工厂对象
 * 
 */
public class FixedAssetsOverviewTabFactory extends SwipeGestureListener {
    /**
     * The same object that was handed to super, kept here with its concrete fixed-assets type.
     */
    final LSFixedAssetsOverviewFragment overviewFragment;

    /**
     * 构造方法
     * @param f {@link LSFixedAssetsOverviewFragment}，固定资产的主显示Fragment对象（SwipeGestureListener可以获取该对象）
     */
    protected FixedAssetsOverviewTabFactory(final LSFixedAssetsOverviewFragment f)
    {
        super(f);
        overviewFragment = f;
    }

    /* (non-Javadoc)
     * @see com.renmevo.littlestore.ui.common.overview.fragment.SwipeGestureListener#createListFragment()
     */
    @Override
    protected LSFragment createListFragment()
    {
        return new LSFixedAssetsListTabFragment();
    }

    /* (non-Javadoc)
     * @see com.renmevo.littlestore.ui.common.overview.fragment.SwipeGestureListener#createEditFragment()
     */
    @Override
    protected LSFragment createEditFragment()
    {
        return new LSFixedAssetsOrderEditTabFragment();
    }

}
