/*
 * Sub-fragment that shows records under two tab buttons through a TabGroupAdapter, with itself as
 * the tab click handler. listMode starts at 1. Each tab click sets it from the button's tag and
 * feeds a freshly fetched getDataList to the adapter. initDatas stamps currentDate with the
 * current time after the base setup.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.ListItemViewHolder;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.adapter.TabGroupAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;
import java.util.Date;

public class LSTabRecordGroupListFragment extends LSBaseRecordGroupListFragment
        implements ListItemViewHolder {

    public LSTabRecordGroupListFragment() {
        this.isSubFragment = true;
        this.listMode = 1; // the first tab
    }

    /**
     * Acts only on a two-element list whose second entry is an LSUITransComplexItem. If that
     * item's element list is empty, one record with ID -999 is added so the group has a row. Any
     * other size, or a null element list, is left as it is.
     */
    protected void addPlaceholderIfEmpty(ArrayList recordList) {
        if (recordList != null && recordList.size() == 2) {
            LSUITransComplexItem complexItem = (LSUITransComplexItem) recordList.get(1);
            if (complexItem.getElements() != null && complexItem.getElements().size() == 0) {
                LSUITransListOrderRecordExt recordItem = new LSUITransListOrderRecordExt();
                recordItem.setID(-999);
                complexItem.getElements().add(recordItem);
            }
        }
    }

    public String[] getTabTitles() {
        return new String[]{"Tab1", "Tab2"};
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new TabGroupAdapter(
                activity,
                records,
                getTabTitles(),
                this
        );
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        currentDate = new Date();
    }

    @Override
    public void onTabClick(View view) {
        if (view instanceof Button) {
            // The tag must be an Integer. listMode changes before getDataList runs, so the new
            // list reflects the tapped tab.
            listMode = (Integer) view.getTag();
            adapter.setItems(this.getDataList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return 0;
    }
}
