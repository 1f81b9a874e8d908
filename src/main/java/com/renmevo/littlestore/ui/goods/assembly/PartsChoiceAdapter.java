/*
 * Binds rows of the parts multi-choice list. Each child row shows a part's name, an optional
 * version and its stock, plus a checkbox whose state comes from the owning fragment's
 * selectedGoods. Checkbox changes flow back into that fragment through PartCheckedChangeListener.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.ui.common.list.ListCellHolder;
import com.renmevo.littlestore.ui.goods.goods.GoodsMultiChoiceAdapter;

import java.util.ArrayList;

class PartsChoiceAdapter
        extends GoodsMultiChoiceAdapter
{

    /**
     * Kept with the subclass type so the listener can reach selectedGoods and the selection
     * methods.
     */
    final LSPartsChoiceListFragment fragment3;

    public PartsChoiceAdapter(LSPartsChoiceListFragment fragment,
                              Context context, ArrayList groups)
    {
        super(fragment, context, groups);

        fragment3 = fragment;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition,
                            boolean isLastChild,
                            View convertView, ViewGroup parent)
    {
        LSGoodsPart item = (LSGoodsPart) getChild(groupPosition, childPosition);

        ListCellHolder holder = (ListCellHolder) this.holder;

        holder.checkBox.setTag(item);
        holder.checkBox.setFocusable(false);
        // The listener is cleared before setChecked so that restoring a recycled row's state does
        // not fire a selection change; it is attached again afterwards.
        holder.checkBox.setOnCheckedChangeListener(null);

        boolean isChecked = false;
        // A part counts as checked when any selected entry has the same part ID. The scan stops at
        // the first match, and an empty selection leaves the box unchecked.
        for (int i = 0; i < fragment3.selectedGoods.size(); i++)
        {
            LSGoodsPart part = (LSGoodsPart) fragment3.selectedGoods.get(i);
            if (item.getPartID() == part.getPartID())
            {
                isChecked = true;
            } else
            {
                isChecked = false;
            }

            if (isChecked)
            {
                break;
            }
        }
        holder.checkBox.setChecked(isChecked);
        holder.checkBox.setOnCheckedChangeListener(new PartCheckedChangeListener(this));

        holder.tvTitle.setText(item.getName());

        StringBuffer buffer = new StringBuffer();

        if (item.getVersion() != null
                && !item.getVersion().isEmpty())
        {
            buffer.append(item.getVersion() + " / ");
        }

        buffer.append("库存 " + AppHelper.formatShortDecimal(item.getStockCount()) + item.getUnit());

        holder.tvSubTitle.setText(buffer.toString());

        // The value column is cleared and the icon hidden on every part row.
        holder.tvValue.setText("");
        holder.ivIcon.setVisibility(View.GONE);
    }

}
