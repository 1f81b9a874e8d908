/*
 * Shows the detail rows of one transaction record, passed in as the fragment's data, and opens
 * child records, searches and additions from it. onCreate casts data to LSUITransListRecord and
 * stores it as both transRecord and selectedItem, and the nav bar title is taken from it.
 * getDataList delegates to getDetailDatas, whose rows feed a BaseExpandableAdapter. canSearch
 * gives a search fragment the current date range and the record, then opens it in
 * LSUISearchActivity, while canAdd starts whatever createTargetFragment returns. Both factory
 * hooks return null here, so subclasses supply them.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.LSUISearchActivity;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

public class LSRecordDetailGroupListFragment extends LSBaseRecordGroupListFragment {
    public LSUITransListRecord transRecord;
    public LSUITransListRecord selectedItem;

    @Override
    protected boolean canSearch() {
        // If no search fragment is created nothing opens, but true is still returned so the action
        // counts as handled.
        LSSearchBaseRecordGroupListFragment fragment = createSearchFragment();
        if (fragment != null) {
            fragment.setBeginDate(beginDate);
            fragment.setEndDate(endDate);
            // The dates are set first, and then bindSearchParams passes the record together with
            // the same dates; subclasses can override it to pass other parameters.
            bindSearchParams(fragment);
            openSearchActivity(fragment);
        }

        return true;
    }

    protected LSFragment createTargetFragment() {
        return null;
    }

    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return null;
    }

    protected ArrayList getDetailDatas() {
        // Default detail data is an empty list, so the list shows no rows until a subclass
        // overrides this.
        return new ArrayList();
    }

    public void openSearchActivity(LSSearchBaseRecordGroupListFragment fragment) {
        // Public so other code can open a prepared search fragment in LSUISearchActivity.
        startActivityWithFragment(fragment, 0, LSUISearchActivity.class);
    }

    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment fragment) {
        fragment.buildParamsWithDates(transRecord, beginDate, endDate);
    }

    @Override
    protected boolean canAdd() {
        // Stored in targetFragment; when it is null nothing starts, but the action is still
        // reported as handled.
        targetFragment = createTargetFragment();
        if (targetFragment != null) {
            startActivityWithFragment(targetFragment);
        }

        return true;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        // Sub fragments add no menu, which leaves the actions to their host.
        if (!isSubFragment()) {
            inflater.inflate(R.menu.ls_actionbar_menu_record_list_search_add, menu);
        }
    }

    @Override
    protected ArrayList getDataList() {
        return getDetailDatas();
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new BaseExpandableAdapter(activity, records);
    }

    @Override
    public String getNavBarTitle() {
        // Order records supply their own display title, and all other records use getTitle.
        if (transRecord instanceof LSUITransListOrderRecordExt) {
            return ((LSUITransListOrderRecordExt) transRecord).getDisplayTitle();
        } else {
            // A title of only spaces becomes ""; any other title is returned untrimmed.
            // transRecord and its title must be non-null by this point.
            return transRecord.getTitle().trim().equals("") ? "" : transRecord.getTitle();
        }
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.icon_nav_bar_back_btn_white;
    }

    @Override
    protected int getNavBarTitleColor() {
        return 0xffffffff;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // data must be an LSUITransListRecord or the cast throws; selectedItem starts as the same
        // record.
        transRecord = (LSUITransListRecord) data;
        selectedItem = transRecord;


    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view,
                                int groupPosition, int childPosition, long id) {
        // The child comes from the attached adapter and must be an LSUITransListRecord; openRecord
        // opens it, and returning true marks the click as handled.
        Object item =  getChildItem(listView, view, groupPosition, childPosition, id);
        openRecord((LSUITransListRecord) item);

        return true;
    }

    @Override
    protected void initOtherControls() {
        super.initOtherControls();
    }
}
