/*
 * Embedded record group list. The constructor marks it as a sub fragment, rows go through a
 * PlainGroupAdapter, the nav bar button icon is 0, and currentDate is set to the current time when
 * data is initialised. setObjectType only stores the type in objectType.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.adapter.PlainGroupAdapter;

import java.util.Date;

public class LSRecordGroupListFragment extends LSBaseRecordGroupListFragment {
    public LSeObjectType objectType;

    public LSRecordGroupListFragment() {
        // Set in the constructor, so the flag already holds before any lifecycle method runs.
        this.isSubFragment = true;
    }

    public void setObjectType(LSeObjectType type) {
        objectType = type;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new PlainGroupAdapter(activity, records);
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return 0;
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Runs after super.initDatas, so it replaces any currentDate set there with the current
        // time.
        currentDate = new Date();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
