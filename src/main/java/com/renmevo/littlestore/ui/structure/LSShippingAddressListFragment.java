/*
 * Shows one structure's shipping addresses as a single untitled group. It opens
 * LSShippingAddrEditFragment to add an address (params 0) or to edit the tapped address, both
 * under requestCode. The structure arrives as data and is reloaded from storage on each load when
 * its ID is positive. It is replaced by the structure the edit screen returns, and after such a
 * return onBack passes the updated structure to this screen's own caller.
 */
package com.renmevo.littlestore.ui.structure;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSShippingAddress;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSShippingAddressListFragment extends LSInfoGroupListFragment {

    protected LSStructure structure;
    /**
     * Request code used by canAdd and onChildClick and checked in onActivityResult.
     */
    protected int requestCode = 2103041;
    protected boolean hasChanged;
    private LSShippingAddrEditFragment editFragment;

    /**
     * Returns true even when no edit fragment is available.
     */
    @Override
    protected boolean canAdd() {
        editFragment = (LSShippingAddrEditFragment)getEditFragment();
        if(editFragment != null){
            editFragment.setParams(0);
            editFragment.setStructure(structure);
            startActivityWithFragment(editFragment, requestCode, LSUIOptionActivity.class);
        }

        return true;
    }



    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.ls_actionbar_menu_add, menu);
    }

    @Override
    protected ArrayList getDataList() {
        //更新单位信息
        if(structure != null && structure.getID() > 0) {
            // Reloading picks up changes that the edit screen already saved. A structure with ID 0
            // or less keeps its in-memory addresses.
            structure = (LSStructure) bizApp.getStructureBiz().loadById(structure.getID());
        }
        ArrayList items = new ArrayList();
        // An empty address list produces no groups at all.
        if(structure != null && structure.getShippingAddressList().size() > 0){
            LSUITransComplexItem shippingAddressItem = new LSUITransComplexItem();
            shippingAddressItem.getElements().addAll(structure.getShippingAddressList() == null ? new ArrayList() : structure.getShippingAddressList());
            items.add(shippingAddressItem);
        } else {
            items = new ArrayList();
        }

        return items;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new ShippingAddressAdapter(this, activity, records);
    }

    @Override
    public LSEditFragment getEditFragment() {
        return new LSShippingAddrEditFragment();
    }

    @Override
    public String getNavBarTitle() {
        return "\u6536\u8d27\u5730\u5740";
    }

    @Override
    public String getRefreshType() {
        return "structure";
    }



    @Override
    protected void initOtherDatas() {
        super.initOtherDatas();
        // data is cast straight to LSStructure, so this screen expects a structure as its data.
        structure = (LSStructure)data;
    }

    @Override
    public void onActivityResult(int activityRequestCode, int resultCode, Intent data) {
        // On RESULT_OK (-1), the returned structure replaces the local one, and hasChanged makes
        // onBack report it.
        if(activityRequestCode == requestCode && resultCode == -1) {
            hasChanged = true;
            structure = (LSStructure)data.getSerializableExtra("result_data");
            loadData();
        }
    }

    @Override
    public boolean onBack() {
        if(hasChanged) {
            Intent intent = new Intent();
            intent.putExtra("result_data", structure);
            activity.setResult(-1, intent);
        }
        return super.onBack();
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View v, int groupPosition, int childPosition, long id) {
        // Passes the tapped address with its ID, plus the current structure whose list the edit
        // form will change.
        editFragment = (LSShippingAddrEditFragment)getEditFragment();
        LSShippingAddress shippingAddr = (LSShippingAddress)getChildItem(expandableListView, v, groupPosition, childPosition, id);
        editFragment.setParams(shippingAddr.getID(), shippingAddr);
        editFragment.setStructure(structure);
        startActivityWithFragment(editFragment, requestCode, LSUIOptionActivity.class);
        return true;
    }
}
