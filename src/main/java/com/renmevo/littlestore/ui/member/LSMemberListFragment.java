/*
 * The main list screen for stored-value members, built on the grouped, indexed info list. It
 * searches members by the current search text and shows them through the member list adapter. A
 * tap opens the member edit screen with the member's ID. Import opens the contact-import screen
 * for members under its own request code.
 */
package com.renmevo.littlestore.ui.member;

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

public class LSMemberListFragment extends LSInfoGroupIndexListFragment {

    @Override
    protected boolean canImport() {
        // Calling this starts the member contact import under getImportRequestCode and then
        // reports import as available.
        startActivityWithFragment(new LSContactImportMemberListFragment(),
                getImportRequestCode(), LSUIOptionActivity.class);
        return true;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        // The import/add menu appears only when this list is not hosted as a sub-fragment.
        if(!isSubFragment){
            inflater.inflate(R.menu.ls_actionbar_menu_import_add, menu);
        }
    }

    @Override
    protected ArrayList getDataList() {
        return bizApp.getStructureBiz().listMembers(searchText);
    }

    @Override
    protected String getSearchHint() {
        return "查找储值会员";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new LSMemberListAdapter(context, records);
    }

    @Override
    public LSEditFragment getEditFragment(){
        return new LSMemberEditFragment();
    }
    
	@Override
    public String getNavBarTitle(){
        return "储值会员";
    }

    @Override
    public String getRefreshType(){
        return "structure";
    }

    /**
     * Subclasses can override this to receive the import result under a different request code.
     */
    protected int getImportRequestCode() {
        return 8467;
    }

    @Override
    public boolean onChildClick(ExpandableListView l, View v, int g, int c, long id) {
        // Each tap creates a fresh edit fragment and passes it only the member ID; the edit screen
        // loads the member itself in refreshDatas.
        editFragment = getEditFragment();
        LSStructure structure = (LSStructure) getChildItem(l, v, g, c, id);
        editFragment.setParams(structure.getID());
        startActivityWithFragment(editFragment, LSUIOptionActivity.class);
        return true;
    }

}
