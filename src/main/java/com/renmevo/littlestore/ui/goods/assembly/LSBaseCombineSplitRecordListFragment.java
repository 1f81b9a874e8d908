/*
 * Shared grouped list of combine or split records, with a search menu and an add menu item.
 * Tapping a child row opens the subclass's edit fragment with that record's ID and the subclass's
 * activity type. Search opens in LSUIOptionSearchActivity.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.LSUIOptionSearchActivity;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSOptionRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

public class LSBaseCombineSplitRecordListFragment extends LSOptionRecordDetailGroupListFragment {

    /**
     * Returns null here; subclasses return their own type, which onChildClick passes to the edit
     * fragment.
     */
    protected LSeActivityType getActivityType() {
        return null;
    }

    @Override
    public void openSearchActivity(LSSearchBaseRecordGroupListFragment searchFragment) {

        // Request code 0, and nothing in this class reads the search result back.
        startActivityWithFragment(searchFragment, 0, LSUIOptionSearchActivity.class);
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater mi) {
        // Inflates the search and add menu.
        mi.inflate(R.menu.ls_actionbar_menu_search_add, menu);
    }

    @Override
    protected GroupListAdapter createAdapter() {

        // The adapter wraps the inherited records list.
        return new GoodsAmountListAdapter(context, records);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {

        // Child rows are LSUITransListRecord items; only their ID is used to open the editor.
        LSUITransListRecord record = (LSUITransListRecord)getChildItem(parent, v, groupPosition, childPosition, id);

        targetFragment = this.createTargetFragment();
        // The editor receives the record ID together with this list's activity type.
        targetFragment.setParams(record.getID(), getActivityType());
        startActivityWithFragment(targetFragment);

        // Returning true marks the click as handled.
        return true;
    }
}
