/*
 * Keyword search over goods sales records, with the hint "goods / model...". Tapping a child takes
 * a fragment from getDetailFragment, gives it the goods item, show type and date range, and starts
 * it. Rows are bound by a profit search adapter over records2.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSBaseTransListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;

public class LSProfitSellSearchRecordGroupListFragment extends LSSearchRecordGroupListFragment {

    /**
     * Stays null until setGoodsListShowType is called, and is passed as it is to the detail
     * fragment.
     */
    protected LSeGoodsListShowType goodsListShowType;

    public void setGoodsListShowType(LSeGoodsListShowType goodsListShowType) {
        this.goodsListShowType = goodsListShowType;
    }

    @Override
    protected String getSearchHint() {
        return "货品 / 型号...";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        // Uses the activity and records2, where the non-search lists pass context and records.
        return new ProfitSellSearchRecordGroupListAdapter(this, this.activity, this.records2);
    }

    @Override
    protected LSBaseTransListFragment getDetailFragment() {
        return new LSProfitSellDetailGroupListFragment();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LSUITransListItemInGoods goods = (LSUITransListItemInGoods) this.getChildItem(parent, v, groupPosition, childPosition, id);

        linkedListFragment = getDetailFragment();
        // Guards against an override of getDetailFragment returning null; the tap is then still
        // reported as handled.
        if (linkedListFragment != null) {
            linkedListFragment.buildParamsWithTypeAndDates(goods, goodsListShowType, beginDate, endDate);

            // Unlike the non-search sales list, no date bar title format is passed on here.
            startActivityWithFragment(linkedListFragment);
        }
        return true;
    }

}
