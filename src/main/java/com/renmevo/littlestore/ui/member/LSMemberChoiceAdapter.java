/*
 * Renders the member picker as grouped rows. Each child shows a member's name and formatted
 * stored-value amount, with the arrow hidden. The synthetic "all" group that the choice fragment
 * puts first gets a zero-height header, so its entry appears without a letter title.
 */
package com.renmevo.littlestore.ui.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.SelectableExpandableAdapter;

import java.util.ArrayList;

class LSMemberChoiceAdapter extends SelectableExpandableAdapter {

    final LSMemberChoiceListFragment fragment;

    public LSMemberChoiceAdapter(LSMemberChoiceListFragment fragment, Context c, ArrayList list) {
        super(c, list);
        this.fragment = fragment;
    }

    @Override
    protected int getChildLayoutResId(int groupPos, int childPos) {
        return R.layout.ls_list_title_cell;
    }

    @Override
    protected void bindChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent){
        super.bindChildView(groupPos, childPos, isLastChild, convertView, parent);
        LSStructure structure = (LSStructure) getChild(groupPos, childPos);
        holder.tvTitle.setText(structure.getName());
        holder.tvValue.setText(AppHelper.formatMoney(structure.getAmount()));
        // Picking a member returns at once rather than opening a detail page, so no arrow is
        // shown.
        holder.ivArrow.setVisibility(View.GONE);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        LSUITransComplexItem item = (LSUITransComplexItem) getGroup(groupPosition);
        View child = null;
        // The leading "all members" group gets an empty header
        if(groupPosition==0 &&
                (TextUtils.equals("*", item.getTitle()) || item.getTitle()==null)){
            // A null title at position 0 counts the same as the "*" marker. Width -1 is
            // MATCH_PARENT and height 0 leaves the header taking no space.
            child = new View(context);
            child.setLayoutParams(new AbsListView.LayoutParams(-1, 0));
        }else{
            child = getGroupTitleView(groupPosition, item.getTitle());
        }
        return child;
    }

}
