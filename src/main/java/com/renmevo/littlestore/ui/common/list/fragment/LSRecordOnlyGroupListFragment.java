/*
 * Record group list that uses a SpacerGroupAdapter and shows the empty hint unless the second
 * group has elements; like its parent, it sets currentDate to the current time when data is
 * initialised.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.View;

import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.adapter.SpacerGroupAdapter;

import java.util.Date;

public class LSRecordOnlyGroupListFragment extends LSRecordGroupListFragment {
    @Override
    protected void updateDataHint(LSDatasProcHintType hintType) {
        // The hint content is updated on every call, before visibility is decided.
        noDataHintView.setDataHintView(hintType, getEmptyHint());
        // Only the group at index 1 is checked. For example, two groups with 3 elements at index 1
        // show the list, while a single group or an empty second group shows the hint; the first
        // group's contents never matter.
        if (records != null && records.size() > 1 && ((LSUITransComplexItem) records.get(1)).getElements().size() > 0) {
            noDataHintView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            noDataHintView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Runs after super.initDatas, so it replaces any currentDate set there with the current
        // time.
        currentDate = new Date();
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new SpacerGroupAdapter(activity, records);
    }
}
