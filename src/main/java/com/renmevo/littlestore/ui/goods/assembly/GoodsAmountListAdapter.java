/*
 * Binds each child row of an expandable goods list to an LSUIListItemInGoods, and every child uses
 * the same image-and-subtitle cell layout. The title is the item's title. The subtitle joins an
 * optional version with the formatted average cost and total. The value column shows quantity
 * followed by unit.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListItemInGoods;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;

import java.util.ArrayList;

public class GoodsAmountListAdapter
        extends BaseExpandableAdapter
{

    public GoodsAmountListAdapter(Context context, ArrayList groups)
    {
        super(context, groups);
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition)
    {
        return R.layout.ls_list_image_sub_title_cell;
    }

    @Override
    protected void bindChildView(int groupPosition,
                                 int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent)
    {
        super.bindChildView(groupPosition, childPosition,
                isLastChild, convertView, parent);

        LSUIListItemInGoods item = (LSUIListItemInGoods) getChild(groupPosition, childPosition);

        holder.tvTitle.setText(item.getTitle());

        // A null, empty or whitespace-only version leaves the prefix empty; a version of "A1"
        // gives "A1 / " ahead of the cost text.
        String modelStr = "";
        if (item.getVersion() != null
                && item.getVersion().trim().length() > 0)
        {
            modelStr = String.format("%s / ", item.getVersion());
        }

        holder.tvSubTitle.setText(String.format("%s成本均价 %s / 总额 %s",
                modelStr,
                AppHelper.formatMoney(item.getPrice()),
                AppHelper.formatMoney(item.getAmount())));

        // Quantity and unit are joined with no space, so a quantity shown as "3" with unit "pcs"
        // displays as "3pcs".
        holder.tvValue.setText(String.format("%s%s",
                AppHelper.formatShortDecimal(item.getQuantity()),
                item.getUnit()));
    }

}
