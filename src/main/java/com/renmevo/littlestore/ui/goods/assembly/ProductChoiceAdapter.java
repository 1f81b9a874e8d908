/*
 * Binds product rows in the product choice list. Each row shows the part's name, a subtitle of
 * optional version plus stock count and unit, a visible icon and an empty value column.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.ui.goods.goods.GoodsListAdapter;

import java.util.ArrayList;

class ProductChoiceAdapter
        extends GoodsListAdapter
{

    final LSProductChoiceListFragment fragment4;

    public ProductChoiceAdapter(LSProductChoiceListFragment fragment,
                                Context context, ArrayList groups)
    {
        super(fragment, context, groups);

        fragment4 = fragment;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition,
                            boolean isLastChild,
                            View convertView, ViewGroup parent)
    {
        LSGoodsPart item = (LSGoodsPart) getChild(groupPosition, childPosition);

        holder.tvTitle.setText(item.getName());

        StringBuffer buffer = new StringBuffer();
        // The version prefix is added only when the version has non-whitespace characters, so "V2"
        // becomes "V2 / " ahead of the stock text. Stock here uses formatDecimal rather than the
        // short form used in the parts list.
        if (item.getVersion() != null
                && item.getVersion().trim().length() > 0)
        {
            buffer.append(item.getVersion() + " / ");
        }

        buffer.append("库存 " + AppHelper.formatDecimal(item.getStockCount()) + item.getUnit());

        holder.tvSubTitle.setText(buffer.toString());

        holder.ivIcon.setVisibility(View.VISIBLE);

        holder.tvValue.setText("");
    }

}
