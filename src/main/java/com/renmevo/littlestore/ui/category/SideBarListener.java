/*
 * Moves the category list to the group for the letter touched on the side bar.
 */
package com.renmevo.littlestore.ui.category;

import com.renmevo.littlestore.ui.common.list.SectionChangeListener;
import com.renmevo.littlestore.ui.common.list.adapter.BaseCellAdapter;

class SideBarListener implements SectionChangeListener {
    final LSCategoryListActivity activity;

    SideBarListener(LSCategoryListActivity lSCategoryListActivity) {
        this.activity = lSCategoryListActivity;
    }

    @Override
    public void onSectionChanged(String str) {
        // Only the first character of the section is used. getPositionForSection returning -1
        // means no group matched, and the selection is then left as it is.
        int positionForSection = ((BaseCellAdapter) this.activity.adapter).getPositionForSection(str.charAt(0));
        if (positionForSection != -1) {
            this.activity.listView.setSelectedGroup(positionForSection);
        }
    }
}
