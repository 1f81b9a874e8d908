/*
 * Searchable list of transfer orders. FittingOrderDataSource builds the groups from the date range
 * and the typed keyword, and FittingOrderAdapter shows them. Tapping an order opens the order tab
 * editor as a transfer for its ID.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUIFlittingRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsOrderEditTabFragment;

import java.util.ArrayList;

public class LSGoodsFlittingSearchDetailGroupListFragment
        extends LSSearchDetailGroupListFragment
{

    @Override
    protected ArrayList getDataList()
    {
        FittingOrderDataSource dataSource = new FittingOrderDataSource();
        // Unlike the plain detail list, the search keyword is passed on, so it filters the groups
        // along with the dates.
        return dataSource.buildGroups(beginDate, endDate, searchKeyword);
    }

    @Override
    protected GroupListAdapter createAdapter()
    {
        // The adapter is built on activity and records2, where the plain list uses context and
        // records.
        return new FittingOrderAdapter(activity, records2);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id)
    {
        // Children here are cast to LSUIFlittingRecord, whereas the plain list casts them to
        // LSUITransListRecord; only getID is read in either case.
        LSUIFlittingRecord item = (LSUIFlittingRecord) getChildItem(parent, v, groupPosition, childPosition, id);
        targetFragment = new LSGoodsOrderEditTabFragment();
        targetFragment.setParams(item.getID(), LSeActivityType.eActDiaoBo);
        startActivityWithFragment(targetFragment);

        return true;
    }

    @Override
    protected String getSearchHint()
    {
        return "仓库 / 货品 / 型号 / 单号...";
    }

    @Override
    protected int getNavBarBackgroundColor()
    {
        return 0xFF585E80;
    }
}
