/*
 * Lists all storages in a grouped list and opens LSStorageEditFragment in LSUIOptionActivity to
 * add or edit one. The add action passes ID 0 to the editor, and a row click passes that row's
 * storage ID. The choice subclasses override getDataList, createAdapter, createOptionsMenu and
 * onChildClick to turn the list into a picker.
 */
package com.renmevo.littlestore.ui.storage;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSStorageListFragment extends LSInfoGroupListFragment {

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.ls_actionbar_menu_add, menu);
    }

    @Override
    protected ArrayList getDataList() {
        return bizApp.getStorageBiz().listAllItems("");
    }

    @Override
    public String getNavBarTitle() {
        return "仓库列表";
    }

    @Override
    public String getRefreshType() {
        return "storage";
    }

    @Override
    public LSEditFragment getEditFragment() {
        return new LSStorageEditFragment();
    }

    // Opens the editor for a new storage (ID 0)
    @Override
    protected boolean canAdd() {
        // The editor is kept in the inherited editFragment field; the null check covers overrides
        // of getEditFragment, and true is returned whether or not an editor opened.
        editFragment = getEditFragment();
        if (editFragment != null) {
            editFragment.setParams(0);
            startActivityWithFragment(editFragment, LSUIOptionActivity.class);
        }
        return true;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new StorageListAdapter(activity, records);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Unlike canAdd, there is no null check here, so an override of getEditFragment that
        // returns null would fail at setParams.
        editFragment = getEditFragment();
        // The cast requires every row to be an LSStorage, as built by getDataList.
        LSStorage data = (LSStorage) getChildItem(parent, v, groupPosition, childPosition, id);
        editFragment.setParams(data.getID());
        startActivityWithFragment(editFragment, LSUIOptionActivity.class);
        return true;
    }
}
