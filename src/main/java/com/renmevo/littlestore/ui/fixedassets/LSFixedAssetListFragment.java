/*
 * Lists all fixed assets in one expandable group and opens LSFixedAssetEditFragment in an
 * LSUIOptionActivity to add or edit an asset. getDataList wraps every asset from the fixed-assets
 * service in one LSUITransComplexItem. updateDataHint switches between the list and the empty-data
 * hint based on that group. Subclasses reuse the list and replace the adapter, menu and click
 * handling.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

/**
 * 固定资产列表
 */
public class LSFixedAssetListFragment extends LSInfoGroupListFragment {

    /**
     * The hint text is always set. The list is hidden when there are no groups or when the first
     * group has no elements. Only group 0 is checked, because getDataList always builds exactly
     * one group.
     */
    @Override
    protected void updateDataHint(LSDataHintView.LSDatasProcHintType type) {
        noDataHintView.setDataHintView(type, getEmptyHint());

        if (records == null || records.size() <= 0) {
            this.noDataHintView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            // 数据项为空
            LSUITransComplexItem _item = (LSUITransComplexItem) records.get(0);
            if (_item == null || _item.getElements().size() <= 0) {
                this.noDataHintView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                this.noDataHintView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the editor with parameter 0, whereas a row tap passes the asset's ID. It returns true
     * whether or not an edit fragment was available.
     */
    @Override
    protected boolean canAdd() {
        targetFragment = getEditFragment();
        if (targetFragment != null) {
            targetFragment.setParams(0);
            startActivityWithFragment(targetFragment, LSUIOptionActivity.class);
        }

        return true;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.ls_actionbar_menu_add, menu);
    }

    /**
     * One group holds every asset, so the expandable list has a single section.
     */
    @Override
    protected ArrayList getDataList() {
        ArrayList result = new ArrayList();

        LSUITransComplexItem complexItem;

        complexItem = new LSUITransComplexItem();
        complexItem.getElements().addAll(bizApp.getFixedAssetsBiz().listAll());
        result.add(complexItem);

        return result;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new FixedAssetListAdapter(activity, records);
    }

    @Override
    public LSEditFragment getEditFragment() {
        return new LSFixedAssetEditFragment();
    }

    @Override
    public String getNavBarTitle() {
        return "固定资产列表";
    }

    /**
     * Identifier for this list's refresh category, used by the base list fragment.
     */
    @Override
    public String getRefreshType() {
        return "fixedassets";
    }

    /**
     * Opens the editor for the tapped asset by passing its ID, which the editor uses to load it.
     */
    @Override
    public boolean onChildClick(ExpandableListView l, View v, int groupPosition, int childPosition,
            long id) {
        targetFragment = getEditFragment();

        LSFixedAssets asset = (LSFixedAssets) getChildItem(l, v, groupPosition, childPosition, id);
        targetFragment.setParams(asset.getID());
        startActivityWithFragment(targetFragment, LSUIOptionActivity.class);

        return true;
    }
}
