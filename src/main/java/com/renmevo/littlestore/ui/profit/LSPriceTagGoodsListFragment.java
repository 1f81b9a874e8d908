/*
 * Shows goods entries in groups, filtered by the current search text, and opens the edit screen
 * for a tapped entry. getDataList queries the goods service with searchText and createAdapter
 * wraps the loaded records. onChildClick passes the entry's ID to LSPriceTagGoodsEditFragment
 * inside LSUIOptionActivity. LSPriceTagGoodsChoiceListFragment reuses this loading and replaces
 * the adapter and the click handling.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSPriceTagGoodsListFragment extends LSInfoGroupIndexListFragment {

    @Override
    protected String getSearchHint() {
        return "查找明细项目";
    }

    @Override
    protected void initDatas() {

        super.initDatas();

    }

    @Override
    protected ArrayList getDataList() {
        // Re-queried with searchText on each call, so the shown groups follow the search field.
        return bizApp.getTagGoodsBiz().searchGroups(searchText);
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new PriceTagGoodsAdapter(this, activity, records);
    }

    @Override
    public LSEditFragment getEditFragment() { return new LSPriceTagGoodsEditFragment(); }

    @Override
    public String getNavBarTitle() {
        return "收入 / 费用明细项目";
    }

    @Override
    public String getRefreshType() {
        return "taggoods";
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long childId) {

        targetFragment = getEditFragment();

        LSTagGoods tagGoods = (LSTagGoods)getChildItem(parent, clickedView, groupPosition, childPosition, childId);
        // Only the ID is passed; the edit fragment's refreshDatas loads goods by id when autoFocus
        // is off.
        targetFragment.setParams(tagGoods.getID());

        startActivityWithFragment(targetFragment, LSUIOptionActivity.class);

        return true;

    }

}
