/*
 * Binds the child rows of a selectable expandable list of price tags. Each row uses the title-only
 * cell and shows the tag's name. The owning list fragment is kept in a final field.
 */
package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.ui.common.list.adapter.SelectableExpandableAdapter;

import java.util.ArrayList;

class PriceTagGoodsAdapter extends SelectableExpandableAdapter {

    final LSPriceTagGoodsListFragment listFragment;

    PriceTagGoodsAdapter(LSPriceTagGoodsListFragment fragment, Context context, ArrayList groupItems) {
        super(context, groupItems);
        listFragment = fragment;
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        // Every child uses the same title-only layout, whatever its position.
        return R.layout.ls_list_title_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean lastChild, View convertView, ViewGroup parent) {
        // Base binding comes first, so the holder refers to this row's views.
        super.bindChildView(groupPosition, childPosition, lastChild, convertView, parent);

        // Each child must be an LSTagGoods, or the cast throws.
        LSTagGoods value = (LSTagGoods) getChild(groupPosition, childPosition);

        holder.tvTitle.setText(value.getName());
    }

}
