/*
 * Adapts grouped LSUITransListItemInDC records for an expandable list, with group rows handled by
 * SpacerGroupAdapter. Each child row shows the record's title and its balance formatted as money.
 */
package com.renmevo.littlestore.ui.capitalstock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.common.list.adapter.SpacerGroupAdapter;

import java.util.ArrayList;

class RegRecordListAdapter extends SpacerGroupAdapter {
    final LSCSRegRecordListFragment fragment;

    RegRecordListAdapter(LSCSRegRecordListFragment lSCSRegRecordListFragment, Context context, ArrayList arrayList) {
        super(context, arrayList);
        this.fragment = lSCSRegRecordListFragment;
    }

    @Override
    protected void bindChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        // The cast requires every child to be an LSUITransListItemInDC. The value column shows
        // getBalance.
        LSUITransListItemInDC lSUITransListItemInDC = (LSUITransListItemInDC) getChild(i, i2);
        this.holder.tvTitle.setText(lSUITransListItemInDC.getTitle());
        this.holder.tvValue.setText(AppHelper.formatMoney(lSUITransListItemInDC.getBalance()));
    }
}
