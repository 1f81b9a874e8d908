/*
 * Picker for fixed-asset entries used when recording a sale. It lists the transaction service's
 * picker items in one group, with no add action. It scrolls to and highlights the entry passed in
 * as data, then returns the tapped entry as "result_data" with RESULT_OK. The adapter also
 * receives the passed item, and data must be a picker item or null for that cast to succeed.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedPicker;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

/**
 * 固定资产选择列表
 */
public class LSFixedAssetForSellChoiceListFragment extends LSFixedAssetListFragment {
    /**
     * Entry chosen previously, taken from data in initDatas; it stays null when none was passed.
     */
    private LSUITransListItemInFixedPicker pickerItem;

    /**
     * Scans every group and child for the first element whose ID equals pickerItem's. The inner
     * break stops at that child, and the outer check then stops the group loop. For example, a
     * match at group 0, child 3 calls setSelectedChild(0, 3, true). If nothing matches, the
     * selection is left alone.
     */
    @Override
    protected void locateSelectedBean() {
        if (pickerItem != null) {
            int selectedGroup = -1;
            int selectedChild = -1;

            LSUITransComplexItem item;

            for (int i = 0; i < records.size(); i++) {
                item = (LSUITransComplexItem) records.get(i);

                for (int j = 0; j < item.getElements().size(); j++) {
                    if (((LSUITransListItemInFixedPicker) item.getElements().get(j)).getID() == pickerItem
                            .getID()) {
                        selectedGroup = i;
                        selectedChild = j;
                        break;
                    }
                }

                if (selectedGroup > -1 && selectedChild > -1) {
                    break;
                }
            }

            if (selectedGroup > -1 && selectedChild > -1) {
                listView.setSelectedChild(selectedGroup, selectedChild, true);
            }
        }
    }

    /**
     * Left empty on purpose, so this picker shows no add item and new assets cannot be created
     * from it.
     */
    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // disable add
    }

    /**
     * Builds a single group holding all picker items from the transaction service, matching the
     * one-group layout that the parent's empty-hint check expects.
     */
    @Override
    protected ArrayList getDataList() {
        ArrayList result = new ArrayList();

        LSUITransComplexItem complexItem;

        complexItem = new LSUITransComplexItem();
        complexItem.getElements().addAll(bizApp.getTransactionBiz().getFixedAssetPickerItems());
        result.add(complexItem);

        return result;
    }

    /**
     * The adapter gets a freshly built list from getDataList instead of records, plus the passed
     * item so it can mark the current choice.
     */
    @Override
    protected GroupListAdapter createAdapter() {
        return new FixedAssetPickerAdapter(activity, getDataList(),
                (LSUITransListItemInFixedPicker) data);
    }

    @Override
    public String getNavBarTitle() {
        return "选择固定资产";
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        if (data != null && data instanceof LSUITransListItemInFixedPicker) {
            pickerItem = (LSUITransListItemInFixedPicker) data;
        }
    }

    /**
     * The tapped picker entry goes back to the caller and the screen closes; returning true
     * consumes the click.
     */
    @Override
    public boolean onChildClick(ExpandableListView l, View v, int groupPosition, int childPosition,
            long id) {
        LSUITransListItemInFixedPicker item = (LSUITransListItemInFixedPicker) getChildItem(l, v,
                groupPosition, childPosition, id);

        Intent data = new Intent();
        data.putExtra("result_data", item);
        activity.setResult(Activity.RESULT_OK, data);

        finish();
        return true;
    }
}
