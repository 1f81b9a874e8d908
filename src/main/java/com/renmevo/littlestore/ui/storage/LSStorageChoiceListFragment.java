/*
 * Lets the user pick a storage and returns the chosen LSStorage to the calling activity under
 * "result_data". initDatas accepts either a HashMap of extras, whose "storage" entry is the
 * preselected bean, or an LSStorage given directly. getDataList reads the "isShowAllStorageItem"
 * extra and builds one group of sorted storages, optionally headed by an all-storages entry. The
 * add menu shows unless setShowAddMenu(false) is called.
 */
package com.renmevo.littlestore.ui.storage;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class LSStorageChoiceListFragment extends LSStorageListFragment {

    boolean showAllStorageItem = false;
    boolean showAddMenu = true;

    public void setShowAddMenu(boolean showAddMenu) {
        this.showAddMenu = showAddMenu;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (showAddMenu) {
            super.createOptionsMenu(menu, menuInflater);
        }
    }

    @Override
    protected ArrayList getDataList() {
        // extras is set only when data is a HashMap, so passing a bare LSStorage always leaves the
        // all entry out; the cast requires the extra's value to be a Boolean.
        if (extras != null && extras.containsKey("isShowAllStorageItem")) {
            showAllStorageItem = (Boolean) extras.get("isShowAllStorageItem");
        }

        ArrayList result = new ArrayList();
        LSUITransComplexItem item = new LSUITransComplexItem();

        // Optional entry with ID 0 that stands for all storages
        if (showAllStorageItem) {
            // The entry is rebuilt on each getDataList call and always sits first in the group,
            // ahead of the sorted storages.
            LSStorage allItem = new LSStorage();
            allItem.setName("所有");
            allItem.setID(0);
            item.getElements().add(allItem);
        }

        item.getElements().addAll(bizApp.getStorageBiz().getSortedStorages());

        result.add(item);

        return result;
    }

    @Override
    public String getNavBarTitle() {
        return "选择仓库列表";
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        if (this.data instanceof HashMap) {
            this.extras = (HashMap) this.data;
            // If the map has no "storage" entry, selectedBean becomes null and nothing is
            // preselected.
            selectedBean = (LSBaseBean) extras.get("storage");
        } else if (this.data instanceof LSStorage) {
            selectedBean = (LSBaseBean) this.data;
        }
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new StorageChoiceAdapter(this, activity, records);
    }

    /**
     * Stays null unless initDatas received a HashMap.
     */
    private HashMap extras;

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent();
        LSStorage data = (LSStorage)getChildItem(parent, v, groupPosition, childPosition, id);
        // A pick of the all entry returns that LSStorage as is, with ID 0.
        intent.putExtra("result_data", data);
        activity.setResult(Activity.RESULT_OK, intent);
        this.finish();
        return true;
    }
}
