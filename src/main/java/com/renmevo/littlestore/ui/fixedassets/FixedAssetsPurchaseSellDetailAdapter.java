/*
 * Fills the child rows of an expandable list with the line items of a fixed-asset purchase or
 * disposal record. The base adapter binds each row first. This class then writes the item's title,
 * a quantity-times-price subtitle and the balance into the holder, and hides the arrow.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedRecord;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;

import java.util.ArrayList;

/**
 * 固定资产的购入/处置单明细对应的Adapter对象
 *
 */
class FixedAssetsPurchaseSellDetailAdapter extends BaseExpandableAdapter {
    /**
     * 固定资产的购入/处置单明细对应的Fragment对象
     */
    final LSFixedAssetsPurchaseSellDetailGroupListFragment fragment;

    /**
     * 该构造方法将调用基类的构造方法
     * @param f {@link LSFixedAssetsPurchaseSellDetailGroupListFragment}，固定资产的购入/处置单明细对应的Fragment对象
     * @param context Context对象将用于Adapter中并转交给父类进行View的创建
     * @param groups {@link ArrayList}数组，Adapter的数据
     */
    FixedAssetsPurchaseSellDetailAdapter(final LSFixedAssetsPurchaseSellDetailGroupListFragment f, final Context context,
            final ArrayList groups)
    {
        super(context, groups);
        fragment = f;
    }

    /* (non-Javadoc)
     * @see com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter#bindChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
     */
    @Override
    protected void bindChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent)
    {
        // The base class binds the row first, and the fixed-asset fields below are then written
        // over that binding.
        super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);

        // Each child in groups must be an LSUITransListItemInFixedRecord, or this cast throws
        // ClassCastException.
        final LSUITransListItemInFixedRecord item = (LSUITransListItemInFixedRecord) getChild(groupPosition, childPosition);

        holder.tvTitle.setText(item.getTitle());
        // The subtitle shows the quantity with decimal formatting and the price with money
        // formatting, joined by " * ". For example, quantity 2 and price 15 give the formatted 2,
        // then " * ", then the money-formatted 15.
        holder.tvDate.setText(String.format(
                "%s * %s",
                AppHelper.formatDecimal(item.getQuantity()),
                AppHelper.formatMoney(item.getPrice())));
        // The amount column shows the item's balance as stored, not a product computed from the
        // two numbers above.
        holder.tvAmount.setText(AppHelper.formatMoney(item.getBalance()));
        // The arrow is hidden on every child row this adapter binds.
        holder.ivArrow.setVisibility(View.GONE);

    }

}
