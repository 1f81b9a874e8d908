/*
 * Adapts grouped transaction lines to an expandable list in which only the children are visible.
 * Each child row shows an LSUITransListItemInTrans title and its amount formatted as money. Each
 * group header is replaced by an empty view with no height.
 */
package com.renmevo.littlestore.ui.capitalstock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

class RegDetailListAdapter extends GroupListAdapter {
    final LSCSRegDetailListFragment fragment;

    RegDetailListAdapter(LSCSRegDetailListFragment lSCSRegDetailListFragment, Context context, ArrayList arrayList) {
        super(context, arrayList);
        this.fragment = lSCSRegDetailListFragment;
    }

    @Override
    protected void bindChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        // The cast requires every child in the list given to the constructor to be an
        // LSUITransListItemInTrans; any other type throws ClassCastException.
        LSUITransListItemInTrans lSUITransListItemInTrans = (LSUITransListItemInTrans) getChild(i, i2);
        this.holder.tvTitle.setText(lSUITransListItemInTrans.getTitle());
        this.holder.tvValue.setText(AppHelper.formatMoney(lSUITransListItemInTrans.getAmount()));
        // 8 is View.GONE, so the arrow is hidden and takes no space in the row.
        this.holder.ivArrow.setVisibility(8);
    }

    @Override
    public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        // groups are shown as zero-height spacers
        View space = new View(this.context);
        space.setLayoutParams(new AbsListView.LayoutParams(-1, 0));
        return space;
    }
}
