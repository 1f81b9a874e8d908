/*
 * Lists stored-value members in grouped rows on the shared selectable adapter. Each child uses the
 * subtitle layout: the title shows the member's name, and the subtitle shows a balance label
 * followed by the formatted amount.
 */
package com.renmevo.littlestore.ui.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.ui.common.list.adapter.SelectableExpandableAdapter;

import java.util.ArrayList;

public class LSMemberListAdapter extends SelectableExpandableAdapter {
    public LSMemberListAdapter(Context c, ArrayList list) {
        super(c, list);
    }

    @Override
    protected int getChildLayoutResId(int groupPos, int childPos) {
        return R.layout.ls_list_sub_title_cell;
    }

    @Override
    protected void bindChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent){
        super.bindChildView(groupPos, childPos, isLastChild, convertView, parent);
        LSStructure structure = (LSStructure) getChild(groupPos, childPos);
        holder.tvTitle.setText(structure.getName());
        // The label and the money string are joined by a single space.
        holder.tvSubTitle.setText(String.format("%s %s", "储值余额", AppHelper.formatMoney(structure.getAmount())));
    }

}
