/*
 * Lists transfer orders that FittingOrderDataSource groups for the current date range with no
 * keyword, shown through FittingOrderAdapter with the footer hidden. Tapping an order opens the
 * order tab editor for that record's ID as a transfer.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsOrderEditTabFragment;

import java.util.ArrayList;

public class LSGoodsFlittingDetailGroupListFragment
        extends LSRecordDetailGroupListFragment
{

    @Override
    protected ArrayList getDataList()
    {
        FittingOrderDataSource dataSource = new FittingOrderDataSource();
        // Passing an empty keyword leaves only the date range as the filter; the search variant
        // passes its keyword here instead.
        return dataSource.buildGroups(beginDate, endDate, "");
    }

    @Override
    protected GroupListAdapter createAdapter()
    {
        return new FittingOrderAdapter(context, records);
    }

    @Override
    protected void initControls()
    {
        super.initControls();

        footer.setVisibility(View.GONE);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id)
    {
        LSUITransListRecord item = (LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id);
        targetFragment = new LSGoodsOrderEditTabFragment();
        targetFragment.setParams(item.getID(), LSeActivityType.eActDiaoBo);
        startActivityWithFragment(targetFragment);

        return true;
    }

    @Override
    protected int getNavBarBackgroundColor()
    {
        // ARGB value returned as the navigation bar background; the search list returns the same
        // value.
        return 0xFF585E80;
    }

    @Override
    public String getRefreshType()
    {
        return "flitting";
    }

}
