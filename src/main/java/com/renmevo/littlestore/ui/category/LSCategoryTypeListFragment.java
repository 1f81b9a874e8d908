/*
 * Offers the income main types from LSeCategoryMainType.incomeMainTypeList as a flat list and
 * returns the tapped one to the caller. The list comes from the enum, not from stored records. A
 * tap puts the item into the result intent under "result_data" with result code -1 (RESULT_OK),
 * then finishes.
 */
package com.renmevo.littlestore.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class LSCategoryTypeListFragment extends LSListFragment {
    @Override
    protected BaseListAdapter createListAdapter() {
        return new CategoryTypeListAdapter(this, this.activity, this.records);
    }

    @Override
    protected ArrayList getDataList() {
        return LSeCategoryMainType.incomeMainTypeList();
    }

    @Override
    public String getNavBarTitle() {
        return "选择收入类型";
    }

    @Override
    public int getViewResId() {
        return super.getViewResId();
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        Intent intent = new Intent();
        // The Serializable cast selects the matching putExtra overload. It holds because the items
        // are enum constants, and Java enums are serializable.
        intent.putExtra("result_data", (Serializable) getItem(adapterView, view, i, j));
        this.activity.setResult(-1, intent);
        finish();
    }
}
