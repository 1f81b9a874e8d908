/*
 * Shows the per-storage stock of one goods at the selected end date as a single group. The goods
 * comes from `data` in `onCreate` and supplies the title and ID for `listStockByGoods`. The list
 * reloads on transaction, goods, flitting or storage changes. Search hands the current records and
 * dates to a search fragment, and add opens a new sale order editor.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.LSUISearchActivity;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordGroupListFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsOrderEditTabFragment;

import java.util.ArrayList;

public class LSGoodsStorageDetailGroupListFragment extends LSRecordGroupListFragment {

    private LSUITransListItemInGoods transItem;

    public LSGoodsStorageDetailGroupListFragment() {
        // Marks this list as a standalone screen rather than an embedded sub-list.
        isSubFragment = false;
    }

    @Override
    protected boolean canSearch() {
        // The search screen gets the loaded records and current date settings, so it works on what
        // is already displayed.
        LSGoodsStorageSearchRecordGroupListFragment fragment = new LSGoodsStorageSearchRecordGroupListFragment();
        fragment.setBeginDate(beginDate);
        fragment.setEndDate(endDate);
        fragment.setDateBarTitleFmt(getDateBarTitleFmt());
        fragment.setDateBarMode(getSwitchBarIndex());
        fragment.setRecords(records);
        // Started in `LSUISearchActivity` with request code 0.
        startActivityWithFragment(fragment, 0, LSUISearchActivity.class);
        return true;
    }

    @Override
    public void onDataChanged(String refreshType) {
        // `refreshType` must be non-null; any other value is ignored without reloading.
        if (refreshType.equals("transaction")
                || refreshType.equals("goods")
                || refreshType.equals("flitting")
                || refreshType.equals("storage")) {
            loadData();
        }
    }

    @Override
    protected int getSwitchBarIndex() {
        return 1;
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xFF585E80;
    }

    @Override
    public String getNavBarTitle() {
        // `transItem` is set only in `onCreate`, so this must not run earlier.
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
        // Opens the order editor preset to the sale activity type.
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

        // Stock per storage for this goods as of `endDate`; `beginDate` is not used.
        ArrayList stocks = bizApp.getTransactionBiz().listStockByGoods(endDate, transItem.getID());

        if (stocks.size() > 0) {
            goodsItem.getElements().addAll(stocks);
            groups.add(goodsItem);
        } else {
            // No stock yields null rather than an empty list, leaving the empty state to the base
            // class.
            groups = null;
        }

        return groups;
    }

    @Override
    protected void initControls() {
        super.initControls();

        // The footer stays hidden for this screen.
        footer.setVisibility(View.GONE);
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new StorageDetailGroupAdapter(this, context, records);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        transItem = (LSUITransListItemInGoods) data;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // Returns false so child clicks are not consumed here.
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
}
