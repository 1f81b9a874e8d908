/*
 * Shows a flat list of LSeCategoryMainType values, one row each, with the type's name, an empty
 * value text and a hidden arrow. Layout and holder setup come unchanged from BaseListAdapter.
 */
package com.renmevo.littlestore.ui.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

class CategoryTypeListAdapter extends BaseListAdapter {
    final LSCategoryTypeListFragment fragment;

    CategoryTypeListAdapter(LSCategoryTypeListFragment lSCategoryTypeListFragment, Context context, ArrayList arrayList) {
        super(context, arrayList);
        this.fragment = lSCategoryTypeListFragment;
    }

    @Override
    protected int getLayoutResId() {
        return super.getLayoutResId();
    }

    @Override
    protected void bindView(int i, View view, ViewGroup viewGroup) {
        LSeCategoryMainType lSeCategoryMainType = (LSeCategoryMainType) getItem(i);
        this.holder.tvTitle.setText(lSeCategoryMainType.getName());
        // 8 is View.GONE. The value text is set to empty on every bind, so each row shows only the
        // name.
        this.holder.ivArrow.setVisibility(8);
        this.holder.tvValue.setText("");
    }

    @Override
    protected void initHolder(View view) {
        super.initHolder(view);
    }
}
