/*
 * Searchable, grouped list of trading partners. Records come from the structure service, filtered
 * by the current search text, and are shown through a StructureAdapter. Tapping a row opens
 * LSStructureEditFragment with that structure's ID. Import opens the contact import screen.
 */
package com.renmevo.littlestore.ui.structure;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSStructureListFragment extends LSInfoGroupIndexListFragment {

    @Override
    public String getNavBarTitle() {
        return "往来单位列表";
    }

    @Override
    public String getRefreshType() {
        return "structure";
    }

    @Override
    protected ArrayList getDataList() {
        // searchText is passed through, so the list reflects the current search box contents.
        return bizApp.getStructureBiz().listStructures(searchText);
    }

    /**
     * Starts the contact import screen under the add request code, then returns true.
     */
    @Override
    protected boolean canImport() {
        startActivityWithFragment(new LSContactImportStructureListFragment(), getAddRequestCode(), LSUIOptionActivity.class);
        return true;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new StructureAdapter(activity, records);
    }

    /**
     * 8467 is the request code used when the import screen is started from canImport.
     */
    protected int getAddRequestCode() {
        return 8467;
    }

    @Override
    public boolean onChildClick(ExpandableListView paramExpandableListView, View paramView, int paramInt1, int paramInt2,
                                long paramLong) {
        // Builds a fresh edit fragment on each tap and keeps it in targetFragment. The tapped
        // structure's ID is passed in so the editor loads that record.
        targetFragment = getEditFragment();
        LSStructure structure = (LSStructure) this.getChildItem(paramExpandableListView, paramView, paramInt1, paramInt2, paramLong);

        targetFragment.setParams(structure.getID());
        startActivityWithFragment(targetFragment, LSUIOptionActivity.class);
        return true;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuinflater) {
        // As a sub-fragment, for example inside a tab, the import/add menu is left to the host.
        if (!isSubFragment) {
            menuinflater.inflate(R.menu.ls_actionbar_menu_import_add, menu);
        }
    }

    @Override
    protected String getSearchHint() {
        return "查找往来单位";
    }

    @Override
    public LSEditFragment getEditFragment() {
        return new LSStructureEditFragment();
    }
}
