/*
 * Shows a fixed two-item menu of export choices. Tapping an item opens
 * LSReportDetailDateEditFragment inside LSUIOptionActivity, and the second item switches that
 * fragment to customer mode first.
 */
package com.renmevo.littlestore.ui.reportdetail;

import android.view.View;
import android.widget.AdapterView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;
import com.renmevo.littlestore.ui.option.OptionListAdapter;

import java.util.ArrayList;

public class LSReportDetailListFragment extends LSListFragment {


    @Override
    protected BaseListAdapter createListAdapter() {
        return new OptionListAdapter(this.activity, records);
    }

    @Override
    protected ArrayList getDataList() {
        // IDs 1 and 2 are the keys onItemClick switches on, so they must stay in step with it.
        ArrayList rs = new ArrayList();
        LSUIListRecord r1 = new LSUIListRecord();
        r1.setID(1);
        r1.setTitle("导出全部数据");
        rs.add(r1);

        LSUIListRecord r2 = new LSUIListRecord();
        r2.setID(2);
        r2.setTitle("导出客户交易明细");
        rs.add(r2);
        return rs;
    }

    @Override
    public String getNavBarTitle() {
        return "数据记录导出";
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.icon_nav_bar_back_btn;
    }

    @Override
    public void onFragmentResume() {
        // Reloads when the pro verification update count has changed since the last reload or when
        // hasRefreshData is set. It then stores the new count and clears the flag.
        if (this.proVersionSwitchCount != this.proVerification.getUpdateCount()
                || this.hasRefreshData) {
            this.proVersionSwitchCount = this.proVerification.getUpdateCount();
            this.refresh();
            this.hasRefreshData = false;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        LSReportDetailDateEditFragment f = null;
        LSUIListRecord record = (LSUIListRecord) listAdapter.getItem(position);

        // Record ID 1 opens the all-data export and ID 2 opens the customer export; only ID 2
        // calls setCustomerMode(true).
        switch (record.getID()) {
            case 1: {
                f = new LSReportDetailDateEditFragment();
                break;
            }
            case 2: {
                f = new LSReportDetailDateEditFragment();
                f.setCustomerMode(true);
                break;
            }
            default: {
                // Unknown IDs leave f null, so no fragment is started.
                super.onItemClick(parent, view, position, id);
            }
        }

        if (f != null) {
            startActivityWithFragment(f, 0, LSUIOptionActivity.class);
        }
    }
}
