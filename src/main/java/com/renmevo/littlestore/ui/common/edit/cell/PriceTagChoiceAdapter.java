/*
 * Renders priced tag-goods items. The item's tag goods ID is resolved through TagGoodsCache for
 * the title, while quantity, unit, unit price and amount come from the item itself.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.cache.TagGoodsCache;

import java.util.ArrayList;

class PriceTagChoiceAdapter extends SubListCellAdapter {

    PriceTagChoiceAdapter(LSEditPriceTagChoiceCell cell, Context context, ArrayList list) {
        super(cell, context, list);
        this.cell = cell;
    }

    protected int getItemIconResId(int i, View view) {
        return 0;
    }

    protected void bindView(int i, View view, ViewGroup viewgroup) {
        super.bindView(i, view, viewgroup);
        LSTagForPriceItem ltagforpriceitem = (LSTagForPriceItem) getItem(i);
        if (ltagforpriceitem != null) {
            LSTagGoods lstaggoods1 = TagGoodsCache.getInstance().findTagGoods(ltagforpriceitem.getTagGoodsID());
            // Only the title depends on the cache lookup; the subtitle, value and arrow are filled
            // even when the tag goods is not found.
            if (lstaggoods1 != null) {
                holder.tvTitle.setText(lstaggoods1.getName());
            }
            holder.tvSubTitle.setVisibility(0);
            // The subtitle is the quantity and unit, then " * " and the unit price, with the unit
            // taken from the item.
            holder.tvSubTitle.setText(String.format("%s%s * %s", new Object[]{
                AppHelper.formatDecimal(ltagforpriceitem.getQuantity()), ltagforpriceitem.getTagGoodsUnit(), AppHelper.formatMoney(ltagforpriceitem.getPrice())
            }));
            // The value is the item's stored amount, not recomputed from quantity and price.
            holder.tvValue.setText(AppHelper.formatMoney(ltagforpriceitem.getAmount()));
            holder.ivArrow.setVisibility(0);
        }
    }

    final LSEditPriceTagChoiceCell cell;
}
