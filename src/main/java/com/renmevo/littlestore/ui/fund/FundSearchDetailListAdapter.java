/*
 * Fills child rows of an expandable fund search detail list with transaction items. The base
 * adapter binds each row first. This class then writes the title and formatted amount, hides the
 * arrow, and gives every child the same image-title cell layout.
 */
package com.renmevo.littlestore.ui.fund;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;

import java.util.ArrayList;

class FundSearchDetailListAdapter extends BaseExpandableAdapter {
    final LSFundSearchDetailGroupListFragment fragment;
    FundSearchDetailListAdapter(LSFundSearchDetailGroupListFragment fragment,Context context, ArrayList groupsArray) {
        super(context,groupsArray);
        this.fragment = fragment;
    }
    @Override
    protected void bindChildView(int section, int position, boolean isLastChild, View convertView, ViewGroup parent) {
        //将对应数据bean和对应视图convertView绑定起来
        super.bindChildView(section, position, isLastChild, convertView, parent);

        // The cast requires every child in groupsArray to be an LSUITransListItemInTrans.
        LSUITransListItemInTrans item  = (LSUITransListItemInTrans)getChild(section, position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvValue.setText(AppHelper.formatMoney(item.getAmount()));
        holder.ivArrow.setVisibility(View.GONE);
        // When the secondary title has text, the plain title set above is replaced by both joined
        // with one space; for example "Cash" and "Store A" become "Cash Store A". A null or empty
        // secondary title keeps the plain title.
        if(item.getTitle01()!=null && item.getTitle01().length()>0) {
            holder.tvTitle.setText(String.format("%s %s",item.getTitle(),item.getTitle01()));
        }
    }

    @Override
    protected int getChildLayoutResId(int section, int position) {
        // Section and position are ignored, so every child row uses this one layout.
        return R.layout.ls_list_image_title_cell;
    }
}
