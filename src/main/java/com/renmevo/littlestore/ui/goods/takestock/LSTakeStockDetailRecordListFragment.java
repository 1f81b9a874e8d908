/*
 * Stock-take record list, grouped over the fragment's begin and end dates by TakeStockSearchHelper
 * and drawn by TakeStockOrderAdapter. Tapping a record opens LSTakeStockOrderEditFragment for that
 * record's ID. createTargetFragment supplies LSTakeStockDefineEditFragment as the target screen.
 * Search opens LSTakeStockSearchDetailRecordListFragment in LSUIOptionSearchActivity, using the
 * same date range.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.LSUIOptionSearchActivity;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSOptionRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSTakeStockDetailRecordListFragment extends LSOptionRecordDetailGroupListFragment {

    @Override
    protected LSFragment createTargetFragment() {
        return new LSTakeStockDefineEditFragment();
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSTakeStockSearchDetailRecordListFragment();
    }

    @Override
    protected ArrayList getDataList() {
        TakeStockSearchHelper takeStockSearchHelper = new TakeStockSearchHelper();
        // A new helper is built on every load, so the groups follow the begin and end dates as
        // they are at call time.
        return takeStockSearchHelper.buildGroups(this.beginDate, this.endDate, "");
    }

    @Override
    public void openSearchActivity(LSSearchBaseRecordGroupListFragment fragment){
        // The search runs in its own activity, started with request code 0.
        startActivityWithFragment(fragment, 0, LSUIOptionSearchActivity.class);
    }

    @Override
    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment fragment) {
        // The first parameter is null, and only the list's current date range is handed to the
        // search screen.
        fragment.buildParamsWithDates(null, this.beginDate, this.endDate);
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ls_actionbar_menu_search_add, menu);
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new TakeStockOrderAdapter(context,
            this.records);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // The tapped child is cast to a transaction record, and its ID selects the stock-take
        // order to edit.
        LSUITransListRecord record = (LSUITransListRecord) getChildItem(parent, v,
                groupPosition, childPosition, id);

        targetFragment = new LSTakeStockOrderEditFragment();
        targetFragment.setParams(record.getID());
        startActivityWithFragment(targetFragment);
        // Returning true marks the child click as handled.
        return true;
    }

    @Override
    public String getNavBarTitle() {
        return "库存盘点";
    }
}
