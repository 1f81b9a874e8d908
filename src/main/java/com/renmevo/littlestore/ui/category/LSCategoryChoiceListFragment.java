/*
 * Reuses the category list to let the user pick one category and hand it back to the caller.
 * initDatas marks an incoming LSCategory as the selected bean. Tapping a child puts that category
 * in the result intent under "result_data" with result code -1 (RESULT_OK) and closes the screen,
 * instead of opening the editor as the parent class does.
 */
package com.renmevo.littlestore.ui.category;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

public class LSCategoryChoiceListFragment extends LSCategoryListFragment {
    @Override
    protected GroupListAdapter createAdapter() {
        // categorySonType is not set on this adapter, so it stays null and every row uses the
        // title-only layout.
        return new CategoryListAdapter(this.activity, this.records);
    }

    @Override
    public String getNavBarTitle() {
        return this.type == LSeCategorySonType.eCategorySonShouru ? "选择收入分类" : "选择费用分类";
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Only an LSCategory in data becomes the selection. Any other value, including null,
        // leaves selectedBean as the superclass left it.
        if (this.data instanceof LSCategory) {
            this.selectedBean = (LSBaseBean) this.data;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        Intent intent = new Intent();
        intent.putExtra("result_data", (LSCategory) getChildItem(expandableListView, view, i, i2, j));
        this.activity.setResult(-1, intent);
        finish();
        return true;
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();
    }
}
