/*
 * Renders the choice list of goods held in one storage. Each child row shows the item's title and
 * its quantity followed by its unit, with the arrow icon hidden. Group headers collapse to zero
 * height, so the list looks flat. Selection and row holder handling come from
 * SelectableExpandableAdapter, and the adapter keeps a reference to the owning choice fragment.
 */
package com.renmevo.littlestore.ui.storage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.adapter.SelectableExpandableAdapter;

import java.util.ArrayList;

class GoodsStorageChoiceAdapter extends SelectableExpandableAdapter {
    final LSGoodsStorageChoiceListFragment fragment;

    public GoodsStorageChoiceAdapter(LSGoodsStorageChoiceListFragment fragment, Context context, ArrayList groups) {
        super(context, groups);
        this.fragment = fragment;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // The base binding runs first; the lines below then set this row's title, quantity text
        // and arrow through holder.
        super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);

        // The cast requires every child to be an LSUITransListItemInGoods, which holds for the
        // single group built by LSGoodsStorageChoiceListFragment.getDataList.
        LSUITransListItemInGoods item = (LSUITransListItemInGoods) getChild(groupPosition, childPosition);

        holder.tvTitle.setText(item.getTitle());
        // The quantity reuses the date text view: a quantity of 12 with unit "kg" shows
        // formatNumber(12) followed directly by "kg", with no space between them.
        holder.tvDate.setText(String.format("%s%s", AppHelper.formatNumber(item.getQuantity()), item.getUnit()));
        holder.ivArrow.setVisibility(View.GONE);
    }

    // Group headers are hidden behind a zero-height view
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is built on every call and convertView is ignored, so header rows are never
        // recycled.
        View v = new View(this.context);
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        return v;
    }
}
