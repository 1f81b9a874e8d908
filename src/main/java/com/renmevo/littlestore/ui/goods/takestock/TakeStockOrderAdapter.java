/*
 * Expandable adapter for stock-take search results. Each child row uses the image-subtitle-detail
 * layout and shows the title, subtitle, date text and amount text of an LSUITakeStockOrder.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;

import java.util.ArrayList;

public class TakeStockOrderAdapter extends BaseExpandableAdapter {

    public TakeStockOrderAdapter(Context context, ArrayList header) {
        super(context, header);
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_list_image_sub_title_detail_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition,
                            boolean isLastChild, View itemView, ViewGroup parent) {

        // The base call runs first; the lines below then read currentItem and holder.
        super.bindChildView(groupPosition, childPosition, isLastChild, itemView, parent);

        // The cast assumes each child item is an LSUITakeStockOrder, which is the type
        // TakeStockSearchHelper.convertItem produces.
        LSUITakeStockOrder item = (LSUITakeStockOrder) this.currentItem;

        this.holder.tvTitle.setText(item.getDisplayTitle());
        this.holder.tvSubTitle.setText(item.getSubtitle());
        this.holder.tvDate.setText(item.getDateText());
        this.holder.tvAmount.setText(item.getAmountText());
    }
}
