/*
 * On every text change, reruns the category search with type eCategorySonShouru, replaces the
 * activity adapter's items, notifies the adapter and expands every group. The before and after
 * callbacks do nothing.
 */
package com.renmevo.littlestore.ui.category;

import android.text.Editable;
import android.text.TextWatcher;

import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.biz.BizManager;

// the search box narrows the category list to the categories matching the typed text
class StartClickListener implements TextWatcher {
    final LSCategoryListActivity activity;

    StartClickListener(LSCategoryListActivity lSCategoryListActivity) {
        this.activity = lSCategoryListActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is searched, not just the changed part, so deleting characters
        // widens the list again.
        this.activity.adapter.setItems(BizManager.getInstance().getCategoryBiz().search(s.toString(), LSeCategorySonType.eCategorySonShouru));
        this.activity.adapter.notifyDataSetChanged();
        this.activity.expandAllGroups();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
