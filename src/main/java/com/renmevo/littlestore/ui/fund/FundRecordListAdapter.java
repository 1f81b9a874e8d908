/*
 * Binds account items into a grouped list for fund records: each child row shows the item's title
 * and, outside the first group, its balance as formatted money.
 */
package com.renmevo.littlestore.ui.fund;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInAccount;
import com.renmevo.littlestore.ui.common.list.adapter.PlainGroupAdapter;

import java.util.ArrayList;

class FundRecordListAdapter extends PlainGroupAdapter {
    final LSFundRecordListFragment fragment;
    public FundRecordListAdapter(LSFundRecordListFragment fragment, Context context, ArrayList groupsArray) {
        super(context,groupsArray);
        this.fragment = fragment;
    }
    @Override
    protected void bindChildView(int section, int position, boolean isLastChild, View convertView, ViewGroup parent) {
        //将对应数据bean和对应视图convertView绑定起来

        LSUITransListItemInAccount item  = (LSUITransListItemInAccount)getChild(section, position);
        holder.tvTitle.setText(item.getTitle());
        // Rows in group 0 get an empty value text, so a child at section 0 shows only its title; a
        // child in any other section shows its balance through AppHelper.formatMoney.
        holder.tvValue.setText(section==0?"":AppHelper.formatMoney(item.getBalance()));
    }
}
