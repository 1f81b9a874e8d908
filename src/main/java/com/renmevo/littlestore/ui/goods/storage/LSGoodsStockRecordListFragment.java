/*
 * Shows the goods stock balance list for the chosen date range and opens a per-goods storage
 * record list on tap. `getDataList` sets `totalAmount` from the stock balance at `endDate` and
 * loads the stock groups. It drops the first group unless `proVerification` is activated.
 * `updateDataHint` then toggles between the empty hint and the list, using two groups in activated
 * mode and one group otherwise. `GoodsStockRecordAdapter` applies the matching header hiding.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordGroupListFragment;

import java.util.ArrayList;

public class LSGoodsStockRecordListFragment extends LSRecordGroupListFragment {

    public LSGoodsStockRecordListFragment() {
        // Marks this list as embedded in another screen rather than a standalone page.
        isSubFragment = true;
    }

    @Override
    protected void updateDataHint(LSDataHintView.LSDatasProcHintType type) {
        noDataHintView.setDataHintView(type, getEmptyHint());

        // Activated mode expects at least two groups; `records.get(1)` would fail on a
        // single-group list.
        if (proVerification.isActivated()) {
            if (records != null && records.size() > 0) {
                LSUITransComplexItem item = (LSUITransComplexItem) records.get(0);

                LSUITransComplexItem item1 = (LSUITransComplexItem) records.get(1);

                // The list is shown if either of the first two groups has elements; both empty
                // shows the hint.
                if (item == null || item1 == null || (item.getElements().size() <= 0 && item1.getElements().size() <= 0)) {
                    noDataHintView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    noDataHintView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            } else {
                noDataHintView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            // Without activation only the first remaining group is checked.
            if (records != null && records.size() > 0 && ((LSUITransComplexItem) records.get(0)).getElements().size() > 0) {
                noDataHintView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

            } else {
                noDataHintView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected ArrayList getDataList() {

        // The status-bar total uses only `endDate`, while the list below uses both dates.
        totalAmount = bizApp.getTransactionBiz().getStockBalanceTotal(endDate);

        ArrayList list = bizApp.getTransactionBiz().listGoodsStock(beginDate, endDate);
        // With two groups [A, B] and no activation the list becomes [B]; a single-group list is
        // left as is.
        if (!proVerification.isActivated() && list.size() > 1) {
            list.remove(0);
        }

        return list;
    }

    @Override
    protected String getStatusTitle() {
        // Fixed status-bar title.
        return "库存余额";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        // The adapter receives this fragment to read `proVerification` and `bizApp` while binding.
        return new GoodsStockRecordAdapter(this, activity, records);
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected int getDateBarStyle() {
        return 7;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        LSUITransListItemInGoods transItem = (LSUITransListItemInGoods) getChildItem(expandableListView, view, groupPosition, childPosition, l);
        // Opens the storage record list for the tapped goods with the same date range and title
        // format; the fragment is kept in `linkedListFragment`.
        linkedListFragment = new LSGoodsStorageRecordListFragment();
        linkedListFragment.buildParamsWithTypeAndDates(transItem, null, beginDate, endDate);
        linkedListFragment.setDateBarTitleFmt(dateBarTitleFmt);
        startActivityWithFragment(linkedListFragment);
        return true;
    }
}
