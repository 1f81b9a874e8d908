/*
 * Search screen over fixed-asset record groups. It binds rows from records2 through
 * FixedAssetsSearchRecordAdapter and returns LSFixedAssetsPurchaseSellDetailGroupListFragment as
 * its detail fragment.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSBaseTransListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;

public class LSFixedAssetsSearchRecordGroupListFragment extends LSSearchRecordGroupListFragment {
    @Override
    protected String getSearchHint() {
        return "固定资产...";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new FixedAssetsSearchRecordAdapter(this, activity, this.records2);
    }

    @Override
    protected LSBaseTransListFragment getDetailFragment() {
        // A fresh detail fragment is built on every call.
        return new LSFixedAssetsPurchaseSellDetailGroupListFragment();
    }

    @Override
    public boolean onChildClick(ExpandableListView view, View childView, int groupPosition, int childPosition, long id) {
        // Returns false without doing anything, so a child tap is reported as not handled and the
        // list's default handling applies.
        return false;
    }


    @Override
    protected int getNavBarBackgroundColor() {
        // This is the same packed ARGB value as the selected tab text in the fixed-asset edit
        // tabs.
        return -11955031;
    }
}
