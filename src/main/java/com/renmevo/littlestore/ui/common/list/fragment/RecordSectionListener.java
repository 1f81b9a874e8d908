/*
 * Moves an LSRecordGroupIndexListFragment's list to the group for a side bar letter. Only the
 * first character of the string is looked up, and a position of -1 leaves the current selection
 * unchanged.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import com.renmevo.littlestore.ui.common.list.SectionChangeListener;
import com.renmevo.littlestore.ui.common.list.adapter.BaseCellAdapter;

class RecordSectionListener implements SectionChangeListener {
    final LSRecordGroupIndexListFragment fragment;

    RecordSectionListener(LSRecordGroupIndexListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSectionChanged(String s) {
        int position = ((BaseCellAdapter) fragment.adapter).getPositionForSection(s.charAt(0));
        if (position != -1) {
            fragment.listView.setSelectedGroup(position);
        }
    }
}
