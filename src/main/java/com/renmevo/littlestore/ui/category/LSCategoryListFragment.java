/*
 * Lists income or expense categories, chosen by the inherited type, in a searchable grouped index
 * list. getDataList searches CategoryBiz with the current search text and the type. createAdapter
 * passes the type on to CategoryListAdapter so each row's layout matches it. Both adding and
 * tapping a child open an LSCategoryEditFragment in LSUIOptionActivity, given an id and the type.
 */
package com.renmevo.littlestore.ui.category;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSCategoryListFragment extends LSInfoGroupIndexListFragment {
    @Override
    protected boolean canAdd() {
        // Id 0 together with the type is passed to a new editor. canAdd returns true whether or
        // not an edit fragment was obtained.
        this.editFragment = getEditFragment();
        if (this.editFragment != null) {
            this.editFragment.setParams(0, this.type);
            startActivityWithFragment(this.editFragment, LSUIOptionActivity.class);
            return true;
        }
        return true;
    }

    @Override
    protected ArrayList getDataList() {
        // The cast requires type to be an LSeCategorySonType.
        return this.bizApp.getCategoryBiz().search(this.searchText, (LSeCategorySonType) this.type);
    }

    @Override
    protected String getSearchHint() {
        return this.type == LSeCategorySonType.eCategorySonShouru ? "查找收入分类" : "查找费用分类";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        CategoryListAdapter categoryListAdapter = new CategoryListAdapter(this.activity, this.records);
        // Setting the sub-type here switches income rows to the subtitle layout, which shows the
        // tag name.
        categoryListAdapter.categorySonType = (LSeCategorySonType) this.type;
        return categoryListAdapter;
    }

    @Override
    public LSEditFragment getEditFragment() {
        return new LSCategoryEditFragment();
    }

    @Override
    public String getNavBarTitle() {
        return this.type == LSeCategorySonType.eCategorySonShouru ? "收入分类" : "费用分类";
    }

    @Override
    public int getViewResId() {
        return super.getViewResId();
    }

    @Override
    public String getRefreshType() {
        return "category";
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
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        // A fresh edit fragment is made for each tap and given the tapped category's ID together
        // with the current type.
        this.editFragment = getEditFragment();
        LSCategory lSCategory = (LSCategory) getChildItem(expandableListView, view, i, i2, j);
        this.editFragment.setParams(lSCategory.getID(), this.type);
        startActivityWithFragment(this.editFragment, LSUIOptionActivity.class);
        return true;
    }
}
