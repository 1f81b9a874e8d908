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
    protected int getLayoutId() {
        return R.layout.ls_list_sub_title_cell;
    }

    @Override
    protected void bindItemView(int position, View cell, ViewGroup parent) {
        super.bindItemView(position, cell, parent);
        LSTagStatItem item = (LSTagStatItem)this.getItem(position);

        itemHolder.titleView.setText(item.getTag());
        itemHolder.subtitleView.setText(String.format("%s%s * %s", AppHelper.formatDecimal(item.getQuantity()), item.getUnit(), AppHelper.formatMoney(item.getPrice())));
        itemHolder.valueView.setText(AppHelper.formatMoney(item.getAmount()));
    }

    @Override
    protected void prepareView(View cell) {
        super.prepareView(cell);
    }
}
