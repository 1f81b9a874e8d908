/*
 * Renders per-storage quantity records. Each record's goods and storage IDs are resolved through
 * GoodsCache and StorageCache. The row shows the goods name, the storage name as subtitle, and the
 * quantity with the goods unit as value.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.StorageCache;

import java.util.ArrayList;

class GoodsFlittingChoiceAdapter extends SubListCellAdapter {

    GoodsFlittingChoiceAdapter(LSEditGoodsFlittingChoiceCell cell, Context context, ArrayList list) {
        super(cell, context, list);
        this.cell = cell;
    }

    protected int getItemIconResId(int i, View view) {
        return 0;
    }

    protected void bindView(int i, View view, ViewGroup viewgroup) {
        super.bindView(i, view, viewgroup);
        LSStorageQuantityRecord lsstoragequantityrecord = (LSStorageQuantityRecord) items.get(i);
        LSGoods lsgoods = GoodsCache.getInstance().findGoods(lsstoragequantityrecord.getGoodsID());
        LSStorage lsstorage = StorageCache.getInstance().findStorage(lsstoragequantityrecord.getStorageID());
        // Both lookups must succeed; if either ID is missing from its cache, the row keeps only
        // what the base bindView set.
        if (lsgoods != null && lsstorage != null) {
            holder.tvTitle.setText(lsgoods.getName());
            holder.tvSubTitle.setVisibility(0);
            // Quantity and unit are joined with no separator, and the unit is taken from the goods
            // rather than the record.
            holder.tvValue.setText(String.format("%s%s", new Object[]{
                AppHelper.formatDecimal(lsstoragequantityrecord.getQuantity()), lsgoods.getUnit()
            }));
            holder.tvSubTitle.setText(lsstorage.getName());
            holder.ivArrow.setVisibility(0);
        }
    }

    final LSEditGoodsFlittingChoiceCell cell;
}
