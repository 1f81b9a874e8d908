/*
 * Lists stock records at `endDate` either for one goods or, when the goods ID is not positive, as
 * a summary across goods. The goods item arrives as `data` in `onCreate`. `getDataList` always
 * builds exactly one group, which `updateDataHint` checks for elements to choose between list and
 * empty hint. In summary mode a tap opens `LSGoodsStorageDetailGroupListFragment` for the tapped
 * goods. Search is hidden from the menu.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordOnlyGroupListFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsOrderEditTabFragment;

import java.util.ArrayList;

public class LSGoodsStorageRecordListFragment extends LSRecordOnlyGroupListFragment {

    /**
     * Set from `data` in `onCreate`; its ID selects per-goods mode (ID > 0) or summary mode.
     */
    LSUITransListItemInGoods transItem;

    public LSGoodsStorageRecordListFragment() {
        isSubFragment = false;
    }

    @Override
    protected void updateDataHint(LSDataHintView.LSDatasProcHintType type) {
        noDataHintView.setDataHintView(type, getEmptyHint());

        // `getDataList` always returns one group, so the element count of group 0 decides what is
        // shown.
        if (records != null && records.size() > 0) {
            LSUITransComplexItem item = (LSUITransComplexItem) records.get(0);
            if (item == null || item.getElements().size() <= 0) {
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
    }

    @Override
    public void onDataChanged(String refreshType) {
        // Reloads only for these four refresh types; a null `refreshType` would throw.
        if (refreshType.equals("transaction")
                || refreshType.equals("goods")
                || refreshType.equals("flitting")
                || refreshType.equals("storage")) {
            loadData();
        }
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xFF585E80;
    }

    @Override
    public String getNavBarTitle() {
        return transItem.getTitle();
    }

    @Override
    protected int getNavBarTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.icon_nav_bar_back_btn_white;
    }

    @Override
    protected boolean canAdd() {
        targetFragment = new LSGoodsOrderEditTabFragment();
        targetFragment.setParams(0, LSeActivityType.eActXiaoShou);
        startActivityWithFragment(targetFragment);
        return true;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        menuInflater.inflate(R.menu.ls_actionbar_menu_record_list_search_add, menu);
    }

    @Override
    protected ArrayList getDataList() {
        ArrayList groups = new ArrayList();
        LSUITransComplexItem goodsItem = new LSUITransComplexItem();
        // ID 5 loads stock by storage for goods 5; ID 0 or below loads the summary for all goods.
        if (transItem.getID() > 0) {
            goodsItem.getElements().addAll(bizApp.getTransactionBiz().listStockByGoods(endDate, transItem.getID()));
        } else {
            goodsItem.getElements().addAll(bizApp.getTransactionBiz().listStockSummary(endDate));
        }
        // The group is added even when empty, so the list is never null.
        groups.add(goodsItem);

        return groups;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected void initControls() {
        super.initControls();

        footer.setVisibility(View.GONE);
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new StorageRecordAdapter(this, context, records);
    }

    @Override
    protected int getSwitchBarIndex() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        transItem = (LSUITransListItemInGoods) data;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        boolean result = false;

        // In per-goods mode taps are not consumed and lead nowhere; only summary rows drill down.
        if (transItem.getID() > 0) {
            result = false;
        } else {
            LSGoodsStorageDetailGroupListFragment fragment = new LSGoodsStorageDetailGroupListFragment();
            // The tapped summary row becomes the detail screen's goods, with the same dates and
            // title format.
            fragment.buildParamsWithDates((LSUITransListItemInGoods) getChildItem(expandableListView, view, groupPosition, childPosition, l), beginDate, endDate);
            fragment.setDateBarTitleFmt(dateBarTitleFmt);
            startActivityWithFragment(fragment);
            result = true;
        }

        return result;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The search item comes from the shared menu and is hidden here; the null check covers
        // menus without it.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchItem.setVisible(false);
        }
    }
}
