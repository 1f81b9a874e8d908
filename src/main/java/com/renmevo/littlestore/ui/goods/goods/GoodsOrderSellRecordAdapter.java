/*
 * Binds order records into a tabbed, grouped list for LSGoodsOrderSellRecordListFragment, reading
 * that fragment's listMode on each bind. Every child uses the same sub-title cell, and visibility
 * of subtitle, value and arrow is decided per row. The first child of group 0 shows its title
 * alone, and an item with ID -999 shows no subtitle or arrow and cannot be selected. Every group
 * header gets the same fixed title text.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.ListItemViewHolder;
import com.renmevo.littlestore.ui.common.list.adapter.TabGroupAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

class GoodsOrderSellRecordAdapter extends TabGroupAdapter {

    /**
     * Read on every bind, so a change to its listMode applies when rows are next bound.
     */
    final LSGoodsOrderSellRecordListFragment orderSellRecordFragment;

    public GoodsOrderSellRecordAdapter(LSGoodsOrderSellRecordListFragment orderSellRecordFragment, Context context, ArrayList data, String[] titles, ListItemViewHolder holder) {
        super(context, data, titles, holder);
        this.orderSellRecordFragment = orderSellRecordFragment;
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_list_sub_title_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean lastChild, View cell, ViewGroup parent) {
        // The cast requires every child to be an LSUITransListOrderRecordExt; any other type
        // throws ClassCastException.
        LSUITransListOrderRecordExt item = (LSUITransListOrderRecordExt)this.getChild(groupPosition, childPosition);

        holder.tvTitle.setText(item.getDisplayTitle());
        holder.tvSubTitle.setText(item.getDateText());
        holder.tvValue.setText(item.getAmountText());
        // Subtitle is hidden in three cases: the first child of group 0, listMode 2 with empty
        // date text, or ID -999. Example: listMode 2 and date text "" hides it; listMode 1 with
        // the same text shows it. getDateText must not return null here, as isEmpty is called on
        // it.
        if( (groupPosition == 0 && childPosition == 0) || (orderSellRecordFragment.listMode == 2 && item.getDateText().isEmpty()) || item.getID() == -999){
            // Both branches set visibility because a recycled cell keeps whatever state its
            // previous row left.
            holder.tvSubTitle.setVisibility(View.GONE);
        }else{
            holder.tvSubTitle.setVisibility(View.VISIBLE);
        }

        // Only the first child of group 0 hides its value, so that row shows the title alone.
        if( groupPosition == 0 && childPosition == 0) {
            holder.tvValue.setVisibility(View.GONE);
        }else{
            holder.tvValue.setVisibility(View.VISIBLE);
        }
        if( item.getID() == -999){
            holder.ivArrow.setVisibility(View.GONE);
        }else{
            holder.ivArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabViewCreated(LinearLayout headerLayout, int groupPosition, String groupName) {
        // The header layout may lack tvGpTabTitle; then its title is left as it was.
        TextView tvTitle = (TextView)headerLayout.findViewById(R.id.tvGpTabTitle);
        if( tvTitle != null ){
            // The same text is used for every group, whatever groupName holds.
            tvTitle.setText("未完成订单");
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        LSUITransListOrderRecordExt item = (LSUITransListOrderRecordExt)this.getChild(groupPosition, childPosition);
        // A null child falls through to the base rule; only a -999 item is blocked.
        if( null != item && item.getID() == -999 ){
            return false;
        }else {
            return super.isChildSelectable(groupPosition, childPosition);
        }
    }
}
