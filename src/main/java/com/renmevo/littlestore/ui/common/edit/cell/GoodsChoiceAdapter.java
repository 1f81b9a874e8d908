/*
 * Renders stock lines that name a goods item. Each line's goods ID is looked up in GoodsCache,
 * then the row gets a title, a subtitle of optional version plus quantity, unit and unit price,
 * and a line total. Rows whose goods ID is not in the cache keep only the base binding.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.cache.GoodsCache;

import java.util.ArrayList;

class GoodsChoiceAdapter extends SubListCellAdapter {

    GoodsChoiceAdapter(LSEditGoodsChoiceCell cell, Context context, ArrayList list) {
        super(cell, context, list);
        this.cell = cell;
    }

    protected int getItemIconResId(int i, View view) {
        return 0;
    }

    protected void bindView(int i, View view, ViewGroup viewgroup) {
        super.bindView(i, view, viewgroup);
        LSInvoicingStock lsinvoicingstock = (LSInvoicingStock) items.get(i);
        LSGoods lsgoods = GoodsCache.getInstance().findGoods(lsinvoicingstock.getGoodsID());
        if (lsgoods != null) {
            String pattern = "";
            // The version becomes part of the format pattern, so any % is doubled first: the
            // version "50%" becomes "50%% / " and prints back as "50% / ".
            if (lsgoods.getVersion() != null && lsgoods.getVersion().length() > 0) {
                pattern = (new StringBuilder()).append(pattern).append(String.format("%s / ", new Object[]{
                    lsgoods.getVersion().replace("%", "%%")
                })).toString();
            }
            pattern = (new StringBuilder()).append(pattern).append("%s%s * %s").toString();
            holder.tvTitle.setText(lsgoods.getName());
            holder.tvSubTitle.setVisibility(0);
            holder.tvSubTitle.setText(String.format(pattern, new Object[]{
                AppHelper.formatDecimal(lsinvoicingstock.getQuantity()), lsgoods.getUnit(), AppHelper.formatMoney(lsinvoicingstock.getPrice())
            }));
            // A quantity of zero or less is priced as one unit: quantity 0 at price 12.5 shows
            // 12.5, and quantity 3 at price 2 shows 6.
            holder.tvValue.setText(AppHelper.formatMoney((lsinvoicingstock.getQuantity() <= 0.0D ? 1.0D : lsinvoicingstock.getQuantity()) * lsinvoicingstock.getPrice()));
            holder.ivArrow.setVisibility(0);
        }
    }

    final LSEditGoodsChoiceCell cell;
}
