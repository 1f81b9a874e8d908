/*
 * Extends the goods list adapter for the cost adjustment goods picker. After the parent binds a
 * goods row, a detail line is added with the optional version, stock count, unit and unit cost,
 * and the value column shows total costs.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.goods.goods.GoodsListAdapter;

import java.util.ArrayList;

class AdjustCostGoodsListAdapter extends GoodsListAdapter {


    /**
     * Keeps the fragment typed as LSAdjustCostGoodsListFragment; the parent constructor also
     * receives it.
     */
    final LSAdjustCostGoodsListFragment fragment2;
    public AdjustCostGoodsListAdapter(LSAdjustCostGoodsListFragment fragment,Context context, ArrayList groupsArray) {
        super(fragment, context, groupsArray);
        this.fragment2 = fragment;
    }

    @Override
    protected void bindChildView(int section, int position, boolean isLastChild, View convertView, ViewGroup parent) {
        super.bindChildView(section, position, isLastChild, convertView, parent);
        //将对应数据bean和对应视图convertView绑定起来
        LSGoods d = (LSGoods)getChild(section,position);

        // A version prefix appears only when the version has non-blank text. For example, version
        // "500ml", count 3, unit "bottle" and cost 2.5 give "500ml / ", the formatted 3, "bottle",
        // " * " and the formatted cost. Without a version the line starts at the count.
        String ggStr = (d.getVersion()!=null && d.getVersion().trim().length()>0)?String.format("%s / ", d.getVersion()):"";
        holder.tvDate.setVisibility(View.VISIBLE);
        holder.tvDate.setText(String.format("%s%s%s * %s",ggStr,AppHelper.formatDecimal(d.getStockCount()), d.getUnit(),AppHelper.formatMoney(d.getCost())));
        // The right-hand value uses getCosts, a total, while the detail line shows the unit cost
        // from getCost.
        holder.tvValue.setText(AppHelper.formatMoney(d.getCosts()));
    }
}
