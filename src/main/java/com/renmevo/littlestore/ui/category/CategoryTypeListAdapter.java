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
    protected int getItemLayoutResId() {
        return super.getItemLayoutResId();
    }

    @Override
    protected void bindItemView(int i, View view, ViewGroup viewGroup) {
        LSeCategoryMainType lSeCategoryMainType = (LSeCategoryMainType) getItem(i);
        this.itemHolder.title.setText(lSeCategoryMainType.getName());
        this.itemHolder.check.setVisibility(8);
        this.itemHolder.value.setText("");
    }

    @Override
    protected void initViewHolder(View view) {
        super.initViewHolder(view);
    }
}
