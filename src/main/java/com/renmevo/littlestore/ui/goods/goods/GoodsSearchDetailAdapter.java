/*
 * Binds order records into an expandable list for LSGoodsSearchDetailGroupListFragment. Which cell
 * layout a row gets depends on the fragment's selectedItem ID and the row's subtitle; the detail
 * layout also shows that subtitle in tvDate.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

class GoodsSearchDetailAdapter extends BaseExpandableAdapter {
    final LSGoodsSearchDetailGroupListFragment searchDetailFragment;

    GoodsSearchDetailAdapter(LSGoodsSearchDetailGroupListFragment searchDetailFragment, Context context, ArrayList data) {
        super(context, data);
        this.searchDetailFragment = searchDetailFragment;
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        // Decided from this.currentItem, so it must already point at this child. Example: selected
        // ID -1000 and subtitle "C" returns the detail cell; an empty subtitle returns the plain
        // cell. getSubtitle must not return null.
        if( searchDetailFragment.selectedItem.getID() == -1000 &&
                ((LSUITransListOrderRecordExt)this.currentItem).getSubtitle().length() > 0 ){
            return R.layout.ls_list_image_sub_title_detail_cell;
        }else{
            return R.layout.ls_list_image_sub_title_cell;
        }
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean lastChild, View cell, ViewGroup parent) {
        // Base binding runs before the overrides below.
        super.bindChildView(groupPosition, childPosition, lastChild, cell, parent);
        LSUITransListOrderRecordExt item = (LSUITransListOrderRecordExt)this.currentItem;

        holder.tvTitle.setText(item.getDisplayTitle());
        holder.tvSubTitle.setText(item.getDateText());
        holder.tvValue.setText(item.getAmountText());
        // Arrows are hidden on every row here.
        holder.ivArrow.setVisibility(View.GONE);
        // Repeats the layout test so tvDate is written only where the detail cell was used; the
        // null check handles a missing tvDate.
        if( searchDetailFragment.selectedItem.getID() == -1000 &&
                item.getSubtitle().length() > 0 ){
            if( holder.tvDate != null ){
                holder.tvDate.setText(item.getSubtitle());
            }
        }
    }
}
