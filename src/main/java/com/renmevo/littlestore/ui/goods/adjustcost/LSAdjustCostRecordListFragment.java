/*
 * Lists existing cost adjustment records grouped over a date range, with search and add actions in
 * the action bar. Records come from AdjustCostDataProvider for beginDate to endDate. The search
 * action opens LSAdjustCostSearchDetailRecordListFragment in LSUIOptionSearchActivity. The add
 * target is LSAdjustCostDefineEditFragment, which starts the date-then-goods flow for a new
 * adjustment. Tapping a row opens the order editor for that record's ID.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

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

public class LSAdjustCostRecordListFragment extends LSOptionRecordDetailGroupListFragment {


    @Override
    public String getNavBarTitle() {
        return "库存调价";
    }
    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ls_actionbar_menu_search_add, menu);
    }
    @Override
    protected GroupListAdapter createAdapter() {
        return new AdjustCostListAdapter(context, records);
    }
    @Override
    protected ArrayList getDataList() {
        AdjustCostDataProvider provider = new AdjustCostDataProvider();
        // Passes an empty keyword, where the search screen passes its searchKeyword.
        return provider.buildGroups(beginDate, endDate,"");
    }
    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSAdjustCostSearchDetailRecordListFragment();
    }
    /**
     * Empty, so no settings from this list are copied into the search fragment.
     */
    @Override
    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment fragment) {

    }
    @Override
    protected LSFragment createTargetFragment() {
        return new LSAdjustCostDefineEditFragment();
    }
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The cast requires every child row to be an LSUITransListRecord.
        LSUITransListRecord record = (LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id);
        targetFragment = new LSAdjustCostOrderEditFragment();
        ((LSAdjustCostOrderEditFragment)targetFragment).setParams(record.getID());
        startActivityWithFragment(targetFragment);
        return true;
    }
    @Override
    public void openSearchActivity(LSSearchBaseRecordGroupListFragment fragment) {
        // Launched with request code 0 in the search activity.
        startActivityWithFragment(fragment, 0, LSUIOptionSearchActivity.class);
    }
}
