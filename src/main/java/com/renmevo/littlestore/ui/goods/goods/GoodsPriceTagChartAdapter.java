/*
 * Shows one LSTagStatItem per row in a flat list for LSGoodsPriceTagChartListFragment: the tag as
 * title, quantity with unit times price as subtitle, and the formatted amount as value.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.stat.LSTagStatItem;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

class GoodsPriceTagChartAdapter extends BaseListAdapter {
    final LSGoodsPriceTagChartListFragment priceTagChartFragment;

    GoodsPriceTagChartAdapter(LSGoodsPriceTagChartListFragment priceTagChartFragment, Context context, ArrayList data) {
        super(context, data);
        this.priceTagChartFragment = priceTagChartFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ls_list_sub_title_cell;
    }

    @Override
    protected void bindView(int position, View cell, ViewGroup parent) {
        super.bindView(position, cell, parent);
        // The cast requires every row to be an LSTagStatItem.
        LSTagStatItem item = (LSTagStatItem)this.getItem(position);

        holder.tvTitle.setText(item.getTag());
        // Quantity and unit are joined with no space, then " * " and the price. Example: quantity
        // 3 and unit "kg" give the formatted 3, then "kg * ", then the formatted price.
        holder.tvSubTitle.setText(String.format("%s%s * %s", AppHelper.formatDecimal(item.getQuantity()), item.getUnit(), AppHelper.formatMoney(item.getPrice())));
        holder.tvValue.setText(AppHelper.formatMoney(item.getAmount()));
    }

    @Override
    protected void initHolder(View cell) {
        super.initHolder(cell);
    }
}
