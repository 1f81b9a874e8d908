/*
 * Renders goods-part rows in the part sub-list layout: name as title, a subtitle of optional
 * version plus average cost and total, and the quantity with unit as value. The owning cell's
 * goodsPartsRecord.isSplit() decides how cost and total are derived.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoodsPart;

import java.util.ArrayList;

class PartChoiceAdapter extends SubListCellAdapter {

    PartChoiceAdapter(LSEditPartChoiceCell cell, Context context, ArrayList list) {
        super(cell, context, list);
        this.cell = cell;
    }

    protected int getItemIconResId(int i, View view) {
        return 0;
    }

    protected void bindView(int i, View view, ViewGroup viewgroup) {
        // This does not call the base bindView, so the icon is hidden here instead, as GONE, and
        // only for non-null parts.
        LSGoodsPart lsgoodspart = (LSGoodsPart) items.get(i);
        if (lsgoodspart != null) {
            String pattern = "";
            // Any % in the version is doubled because the version becomes part of the format
            // pattern.
            if (lsgoodspart.getVersion() != null && lsgoodspart.getVersion().length() > 0) {
                pattern = (new StringBuilder()).append(pattern).append(String.format("%s / ", new Object[]{
                    lsgoodspart.getVersion().replace("%", "%%")
                })).toString();
            }
            pattern = (new StringBuilder()).append(pattern).append("成本均价 %s / 总额 %s").toString();
            holder.tvTitle.setText(lsgoodspart.getName());
            holder.tvSubTitle.setVisibility(0);
            // Split records divide the stored total costs by quantity for the average (costs 100
            // and quantity 4 give 25, with total 100). Otherwise the unit cost is multiplied out
            // (cost 25 and quantity 4 give total 100).
            if (cell.goodsPartsRecord.isSplit()) {
                holder.tvSubTitle.setText(String.format(pattern, new Object[]{
                    AppHelper.formatMoney(lsgoodspart.getCosts() / lsgoodspart.getQuantity()), AppHelper.formatMoney(lsgoodspart.getCosts())
                }));
            } else {
                holder.tvSubTitle.setText(String.format(pattern, new Object[]{
                    AppHelper.formatMoney(lsgoodspart.getCost()), AppHelper.formatMoney(lsgoodspart.getCost() * lsgoodspart.getQuantity())
                }));
            }
            holder.tvValue.setText(String.format("%s%n", new Object[]{
                    AppHelper.formatShortDecimal(lsgoodspart.getQuantity()) + lsgoodspart.getUnit()
            }));

            holder.ivArrow.setVisibility(0);
            holder.ivIcon.setVisibility(8);
        }
    }

    protected int getLayoutResId() {
        return R.layout.ls_edit_part_sub_list_title_cell;
    }

    final LSEditPartChoiceCell cell;
}
