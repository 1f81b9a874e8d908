/*
 * Keyword search over the inherited records that shows at most one combined result item. initDatas
 * builds a date label from beginDate and endDate, following the title format and dateBarMode.
 * getDataList passes the keyword, that label and records to the transaction biz, which builds one
 * complex item. The adapter is bound to records2, so it shows what refreshDatas copied from
 * getDataList. A child click opens the detail fragment only when getDetailFragment supplies one.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.adapter.TransListAdapter;

import java.util.ArrayList;

public class LSSearchRecordGroupListFragment extends LSSearchBaseRecordGroupListFragment {

    protected String dateRangeText = "";
    /**
     * Makes the first getDataList call return an empty list whatever the keyword; after that it
     * stays false.
     */
    private boolean awaitingFirstLoad = true;

    @Override
    protected ArrayList getDataList() {
        ArrayList ret = new ArrayList();
        // Both the first call and an empty keyword yield an empty list, and either one clears the
        // flag.
        if (awaitingFirstLoad || searchKeyword.isEmpty()) {
            awaitingFirstLoad = false;
        } else {
            LSUITransComplexItem item = bizApp.getTransactionBiz().buildComplexItem(searchKeyword, dateRangeText, records);
            // A null item, or one with no elements, is left out, so the result is empty and
            // updateDataHint shows the hint.
            if (item != null && item.getElements().size() > 0) {
                ret.add(item);
            }
        }
        return ret;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new TransListAdapter(activity, records2);
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        StringBuilder sb = new StringBuilder();
        // The year format uses only the begin year, and the month format the begin year and month.
        // Otherwise mode 0 joins begin and end with " 到 ", and any other mode shows only the end
        // date.
        if (dateBarTitleFmt2 == LSeDateBarTitleFmt.kDateBarTitleYear) {
            sb.append(AppHelper.formatDate("yyyy", this.beginDate));
        } else if (dateBarTitleFmt2 == LSeDateBarTitleFmt.kDateBarTitleMonth) {
            sb.append(AppHelper.formatDate("yyyy-MM", this.beginDate));
        } else {
            if (this.dateBarMode == 0) {
                sb.append(AppHelper.formatDate("yyyy-MM-dd", this.beginDate));
                sb.append(" 到 ");
                sb.append(AppHelper.formatDate("yyyy-MM-dd", this.endDate));
            } else {
                sb.append(AppHelper.formatDate("yyyy-MM-dd", this.endDate));
            }
        }
        dateRangeText = sb.toString();
    }

    @Override
    public boolean onChildClick(
            ExpandableListView parent,
            View childView,
            int groupPosition,
            int childPosition,
            long id
    ) {
        // Fetched again on every click. With the base's null result nothing opens, but the click
        // is still consumed.
        linkedListFragment = this.getDetailFragment();
        LSUITransListItemInDC detailItem = (LSUITransListItemInDC) this.getChildItem(parent, childView, groupPosition, childPosition, id);
        if (linkedListFragment != null) {
            // The detail fragment receives the tapped item together with this list's activity type
            // and date range.
            linkedListFragment.buildParamsWithTypeAndDates(detailItem, this.activityType, beginDate, endDate);
            this.startActivityWithFragment(linkedListFragment);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState
    ) {
        return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }

    @Override
    public void refreshControls() {
        super.refreshControls();
    }
}
