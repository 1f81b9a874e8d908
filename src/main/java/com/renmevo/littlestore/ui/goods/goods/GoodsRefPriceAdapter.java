/*
 * Lists LSGoodsRefPrice entries, title and formatted price, in a selectable expandable list for
 * LSGoodsRefPriceListFragment. Group headers are replaced by zero-height views, so the children
 * read as one flat list while grouping and selection stay with the base adapter.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSGoodsRefPrice;
import com.renmevo.littlestore.ui.common.list.adapter.SelectableExpandableAdapter;

import java.util.ArrayList;

class GoodsRefPriceAdapter extends SelectableExpandableAdapter {
    final LSGoodsRefPriceListFragment refPriceFragment;

    GoodsRefPriceAdapter(LSGoodsRefPriceListFragment refPriceFragment, Context context, ArrayList data) {
        super(context, data);
        this.refPriceFragment = refPriceFragment;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean lastChild, View cell, ViewGroup parent) {
        super.bindChildView(groupPosition, childPosition, lastChild, cell, parent);
        // Every child must be an LSGoodsRefPrice.
        LSGoodsRefPrice item = (LSGoodsRefPrice) this.getChild(groupPosition, childPosition);

        holder.tvTitle.setText(item.getTitle());
        holder.tvValue.setText(AppHelper.formatMoney(item.getPrice()));
        // Set explicitly on each bind so a recycled cell always shows the arrow.
        holder.ivArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // zero-height placeholder so no group header is shown
        View groupView = new View(context);
        // Full width and 0 height, typed as AbsListView.LayoutParams, the parameter type list rows
        // carry.
        groupView.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT, 0));

        return groupView;
    }

}
