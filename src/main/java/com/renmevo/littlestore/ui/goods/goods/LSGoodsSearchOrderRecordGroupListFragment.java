/*
 * Search screen for transaction records whose search hint depends on the list mode and whose rows
 * open an order-sell detail list. The tapped record, the pre-sell order type, the current dates
 * and the list mode are passed to the detail fragment before it starts. The date range is widened
 * at setup so records are not limited by date.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.ExpandableListView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSBaseTransListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;

/*进销存查询：以单号为准*/
public class LSGoodsSearchOrderRecordGroupListFragment extends LSSearchRecordGroupListFragment {

    @Override
    protected String getSearchHint() {
        // Mode 1 searches by goods and model; every other mode searches by counterparty.
        if (listMode == 1) {
            return "货品 / 型号...";
        }

        return "对方...";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new GoodsSearchOrderRecordAdapter(this, activity, records2);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LSUITransListRecord element = (LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id);
        linkedListFragment = getDetailFragment();
        // The type is always eActPreSellOrder on this screen, whatever row was tapped.
        linkedListFragment.buildParamsWithTypeAndDates(element, LSeActivityType.eActPreSellOrder, beginDate, endDate);
        linkedListFragment.setListMode(listMode);
        startActivityWithFragment(linkedListFragment);

        return true;
    }

    @Override
    protected LSBaseTransListFragment getDetailFragment() {
        return new LSGoodsOrderSellDetailGroupListFragment();
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return -10985856;
    }

    @Override
    protected void initOtherDatas() {
        super.initOtherDatas();

        // Set after the superclass setup so this range, from 1970 up to 2170, is the one in effect
        // from then on.
        beginDate = AppHelper.buildDate(1970, 1, 1, 0, 0, 0);
        endDate = AppHelper.buildDate(2170, 1, 1, 0, 0, 0);
    }
}
