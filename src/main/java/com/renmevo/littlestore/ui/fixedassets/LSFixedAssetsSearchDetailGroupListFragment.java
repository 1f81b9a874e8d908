/*
 * Search results over fixed-asset transactions. The query takes the date range, the selected index
 * as activity type and the typed keyword, and rows are bound from records2.
 */
package com.renmevo.littlestore.ui.fixedassets;

import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSFixedAssetsSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {
    @Override
    protected ArrayList getDataList() {
        // The purchase and sale detail list sets selectedIndex from its activity type index before
        // this search opens.
        return this.bizApp.getFixedAssetsBiz().getTransRecords(this.beginDate, this.endDate, this.selectedIndex, this.searchKeyword);
    }

    @Override
    protected String getSearchHint() {
        return "固定资产...";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new FixedAssetsSearchDetailAdapter(this, activity, this.records2);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return -11955031;
    }
}
