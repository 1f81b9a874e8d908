/*
 * Lists LSCategory children in a selectable expandable list whose row layout depends on
 * categorySonType. When that field is eCategorySonShouru, rows use the subtitle layout and show
 * the tag name under the category name. For any other value, including null, rows use the
 * title-only layout.
 */
package com.renmevo.littlestore.ui.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.ui.common.list.adapter.SelectableExpandableAdapter;

import java.util.ArrayList;

public class CategoryListAdapter extends SelectableExpandableAdapter {
    public LSeCategorySonType categorySonType;

    public CategoryListAdapter(Context context, ArrayList arrayList) {
        super(context, arrayList);
    }

    @Override
    protected int getChildLayoutResId(int i, int i2) {
        // This choice and the subtitle check in bindChildView test the same condition. As a
        // result, tvSubTitle is only written when the row was inflated from the subtitle layout.
        return this.categorySonType == LSeCategorySonType.eCategorySonShouru ? R.layout.ls_list_sub_title_cell : R.layout.ls_only_title_cell;
    }

    @Override
    protected void bindChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        // The superclass binding runs first, before the title and subtitle are set here.
        super.bindChildView(i, i2, z, view, viewGroup);
        LSCategory lSCategory = (LSCategory) getChild(i, i2);
        this.holder.tvTitle.setText(lSCategory.getName());
        if (this.categorySonType == LSeCategorySonType.eCategorySonShouru) {
            this.holder.tvSubTitle.setText(lSCategory.getTagName());
        }
    }
}
