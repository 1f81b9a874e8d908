/*
 * Sub-list of purchase or sale records for one activity type over a date range, with a total for
 * the status bar. The activity type's index filters both the total and the records. It is also
 * passed to the search screen so a search starts on the same type.
 */
package com.renmevo.littlestore.ui.fixedassets;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSFixedAssetsPurchaseSellDetailGroupListFragment extends LSRecordDetailGroupListFragment {

    public LSFixedAssetsPurchaseSellDetailGroupListFragment() {
        // The sub-fragment flag is set at construction, before any lifecycle method runs.
        this.isSubFragment = true;
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSFixedAssetsSearchDetailGroupListFragment();
    }

    @Override
    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment fragment) {
        super.bindSearchParams(fragment);
        // Search opens with its selected index equal to this list's activity type index.
        fragment.setSelectedIndex(this.activityType.getIndex());
    }

    @Override
    protected ArrayList getDataList() {
        // The total and the records use the same range, type index and empty keyword. The search
        // screen passes its typed keyword in that last slot instead.
        this.totalAmount = this.bizApp.getFixedAssetsBiz().getTransTotal(this.beginDate, this.endDate, this.activityType.getIndex(), "");
        return this.bizApp.getFixedAssetsBiz().getTransRecords(this.beginDate, this.endDate, this.activityType.getIndex(), "");
    }

    @Override
    protected String getStatusTitle() {
        LSeActivityType type = this.activityType;
        // Any type other than purchase is titled as a sale total.
        String str = type == LSeActivityType.eActGuDingZiChanGouZhi ? "购置总额" : "出售总额";
        return str;
    }

    @Override
    public LSeDateBarTitleFmt getDateBarTitleFmt() {
        // The title format defaults lazily to yearly, and a format set before this call is kept.
        if (this.dateBarTitleFmt == null) {
            this.dateBarTitleFmt = LSeDateBarTitleFmt.kDateBarTitleYear;
        }
        return this.dateBarTitleFmt;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new FixedAssetsPurchaseSellDetailAdapter(this, activity, this.records);
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }
}
