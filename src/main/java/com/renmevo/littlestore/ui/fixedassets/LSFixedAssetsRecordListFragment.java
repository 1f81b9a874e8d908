/*
 * Lists fixed assets held as of endDate and stores the total asset value for the status bar on
 * each load. Rows are drawn by FixedAssetsRecordAdapter over the inherited records list.
 */
package com.renmevo.littlestore.ui.fixedassets;

import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordOnlyGroupListFragment;

import java.util.ArrayList;

public class LSFixedAssetsRecordListFragment extends LSRecordOnlyGroupListFragment {

    public LSFixedAssetsRecordListFragment() {
        this.isSubFragment = true;
    }

    @Override
    protected ArrayList getDataList() {
        // Only endDate is passed, so no start date affects either the total or the records.
        this.totalAmount = this.bizApp.getFixedAssetsBiz().getAssetsTotal(this.endDate);
        return this.bizApp.getFixedAssetsBiz().getAssetsRecords(this.endDate);
    }

    @Override
    protected String getStatusTitle() {
        return "资产总额";
    }

    @Override
    public LSeDateBarTitleFmt getDateBarTitleFmt() {
        // The title format defaults lazily to yearly unless one was already set.
        if (this.dateBarTitleFmt == null) {
            this.dateBarTitleFmt = LSeDateBarTitleFmt.kDateBarTitleYear;
        }
        return this.dateBarTitleFmt;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new FixedAssetsRecordAdapter(this, activity, this.records);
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
