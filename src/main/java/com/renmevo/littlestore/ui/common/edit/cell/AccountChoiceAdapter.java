/*
 * Renders account rows in a sub-list: each row shows the account name as title and its formatted
 * amount as value, on top of the base binding that hides the icon. The subtitle and arrow are
 * hidden for every row.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSTransAccount;

import java.util.ArrayList;

class AccountChoiceAdapter extends SubListCellAdapter {

    AccountChoiceAdapter(LSEditAccountChoiceCell cell, Context context, ArrayList list) {
        super(cell, context, list);
        this.cell = cell;
    }

    protected int getItemIconResId(int i, View view) {
        return 0;
    }

    protected void bindView(int i, View view, ViewGroup viewgroup) {
        super.bindView(i, view, viewgroup);
        LSTransAccount laccount = (LSTransAccount) getItem(i);
        if (laccount != null) {
            holder.tvTitle.setText(laccount.getAccountName());
            holder.tvValue.setText(AppHelper.formatMoney(laccount.getAmount()));
        }
        // This runs even when the item is null, so the subtitle and arrow stay hidden (8 is
        // View.GONE) on every row.
        holder.tvSubTitle.setVisibility(8);
        holder.ivArrow.setVisibility(8);
    }

    final LSEditAccountChoiceCell cell;
}
