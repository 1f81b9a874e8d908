/*
 * Search list that loads only while the keyword has visible text. The constructor turns autoLoad
 * off, and setSearchKeyword switches it before the base stores the keyword and reloads. onCreate
 * takes the passed-in data as both record and initial selection, and a child click opens the
 * tapped record.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;

public class LSSearchDetailGroupListFragment extends LSSearchBaseRecordGroupListFragment {

    public LSUITransListRecord record;
    public LSUITransListRecord selectedItem;

    public LSSearchDetailGroupListFragment() {
        autoLoad = false;
    }

    @Override
    protected void setSearchKeyword(String text) {
        // Text that is only whitespace counts as empty. For example, "  " leaves autoLoad false,
        // so the load task skips refreshDatas and the list stays clear.
        if (text.trim().length() > 0) {
            autoLoad = true;
        } else {
            autoLoad = false;
        }
        super.setSearchKeyword(text);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0;
    }

    @Override
    public boolean onChildClick(
            ExpandableListView parent,
            View childView,
            int groupPosition,
            int childPosition,
            long id
    ) {
        LSUITransListRecord item = (LSUITransListRecord) this.getChildItem(parent, childView, groupPosition, childPosition, id);
        this.openRecord(item);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        record = (LSUITransListRecord) this.data;
        selectedItem = record;
    }
}
