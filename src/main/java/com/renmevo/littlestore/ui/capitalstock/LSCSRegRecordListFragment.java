/*
 * Lists initial-registration records with their total, with the date bar hidden and the menu off;
 * tapping a record opens LSCSRegDetailListFragment for it.
 */
package com.renmevo.littlestore.ui.capitalstock;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordOnlyGroupListFragment;

import java.util.ArrayList;

public class LSCSRegRecordListFragment extends LSRecordOnlyGroupListFragment {

    @SuppressWarnings("rawtypes")
    @Override
    protected ArrayList getDataList() {

        // Neither call takes beginDate or endDate, so the list and the total are the same for any
        // period.
        totalAmount = bizApp.getTransactionBiz().getRegTotal();

        return bizApp.getTransactionBiz().getRegRecords();
    }

    @Override
    protected String getStatusTitle() {
        return "当期初始登记总额";
    }

    @Override
    public LSeDateBarTitleFmt getDateBarTitleFmt() {
        dateBarTitleFmt = dateBarTitleFmt == null ? LSeDateBarTitleFmt.kDateBarTitleYear : dateBarTitleFmt;
        return dateBarTitleFmt;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new RegRecordListAdapter(this, activity, records);
    }

    @Override
    protected Boolean isMenuEnabled() {
        return false;
    }

    @Override
    protected void initControls() {
        super.initControls();
        dateBarContainer.setVisibility(View.GONE);	// 隐藏时间栏
    }

    @Override
    protected void initDatas() {

        super.initDatas();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean onChildClick(ExpandableListView eView, View arg1, int groupPosition, int childPosition, long arg4) {
        linkedListFragment = new LSCSRegDetailListFragment();
        LSUITransListItemInDC item = (LSUITransListItemInDC)getChildItem(eView, arg1, groupPosition, childPosition, arg4);
        // Passes the tapped item with null as the second argument and this list's date range, then
        // copies this list's date-bar format so the detail screen uses the same one.
        linkedListFragment.buildParamsWithTypeAndDates(item, null, beginDate, endDate);
        linkedListFragment.setDateBarTitleFmt(dateBarTitleFmt);
        startActivityWithFragment(linkedListFragment);

        return true;
    }
}
