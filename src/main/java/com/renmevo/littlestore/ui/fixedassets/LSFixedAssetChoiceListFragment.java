/*
 * Asset picker that reuses the fixed-asset list but returns the tapped asset to the calling
 * activity instead of opening the editor. The pre-selected asset comes in through data, and the
 * chosen one goes back as the "result_data" extra with RESULT_OK.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

/**
 * 固定资产选择列表
 */
public class LSFixedAssetChoiceListFragment extends LSFixedAssetListFragment {
    @Override
    protected void locateSelectedBean() {
        super.locateSelectedBean();
    }

    /**
     * The inherited add menu is only inflated once ActivationManager reports activation; otherwise
     * the picker shows no menu items.
     */
    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (ActivationManager.getInstance().isActivated()) {
            super.createOptionsMenu(menu, menuInflater);
        }
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new FixedAssetChoiceListAdapter(this, activity, records);
    }

    @Override
    public String getNavBarTitle() {
        return "选择固定资产";
    }

    /**
     * Runs the parent setup first, then records the asset passed in as the current selection; any
     * other type or null leaves selectedBean unchanged.
     */
    @Override
    protected void initDatas() {
        super.initDatas();

        if (data != null && data instanceof LSFixedAssets) {
            selectedBean = (LSBaseBean) data;
        }
    }

    /**
     * Returns the tapped asset to the caller and closes the screen; returning true marks the click
     * as consumed.
     */
    @Override
    public boolean onChildClick(ExpandableListView l, View v, int groupPosition, int childPosition,
            long id) {
        LSFixedAssets item = (LSFixedAssets) getChildItem(l, v, groupPosition, childPosition, id);

        Intent data = new Intent();
        data.putExtra("result_data", item);
        activity.setResult(Activity.RESULT_OK, data);
        finish();
        return true;
    }
}
