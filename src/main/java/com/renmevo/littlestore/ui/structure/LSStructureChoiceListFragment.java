/*
 * A structure picker that lists structures matching searchText. When the "isShowAllStructureItem"
 * parameter is true, a leading "*" group with one entry of ID 0 comes first. Tapping an entry
 * returns it as "result_data" with RESULT_OK and finishes. initDatas accepts either a parameter
 * map, whose "structure" entry becomes selectedBean, or a structure that is used as selectedBean
 * directly.
 */
package com.renmevo.littlestore.ui.structure;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class LSStructureChoiceListFragment extends LSStructureListFragment {

    /**
     * Set only when data is a HashMap; otherwise it stays null and isShowAll stays false.
     */
    protected HashMap params;
    protected boolean isShowAll = false;

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The add action is offered only when this is not embedded as a sub-fragment.
        if(!isSubFragment)
            menuInflater.inflate(R.menu.ls_actionbar_menu_add, menu);
    }

    /**
     * The synthetic entry has ID 0 and no stored record behind it, and it comes before the stored
     * groups.
     */
    @Override
    protected ArrayList getDataList() {
        if (params != null && params.containsKey("isShowAllStructureItem"))
            isShowAll = ((Boolean)params.get("isShowAllStructureItem")).booleanValue();
        ArrayList items = new ArrayList();
        if(isShowAll) {
            LSUITransComplexItem allItem = new LSUITransComplexItem();
            allItem.setTitle("*");
            LSStructure allStructure = new LSStructure();
            allStructure.setName("\u6240\u6709");
            allStructure.setID(0);
            allItem.getElements().add(allStructure);
            items.add(allItem);
        }
        items.addAll(bizApp.getStructureBiz().listStructures(searchText));
        return items;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        StructureChoiceAdapter adapter = new StructureChoiceAdapter(this, activity, records);
        adapter.setSelectable(true);
        return adapter;
    }

    @Override
    public String getNavBarTitle() {
        return "\u9009\u62e9\u5f80\u6765\u5355\u4f4d";
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        if(data instanceof HashMap) {
            params = (HashMap)data;
            selectedBean = (LSBaseBean)params.get("structure");
        }
        else
        if(data instanceof LSStructure)
            selectedBean = (LSBaseBean)data;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent();
        intent.putExtra("result_data", (LSStructure)getChildItem(expandableListView, v, groupPosition, childPosition, id));
        activity.setResult(-1, intent);
        finish();
        return true;
    }
}
