/*
 * Binds the child rows of the fixed-asset detail search results, one row per record line. After
 * the base binding, each row gets the item's title, a quantity-times-price subtitle and the
 * balance as the amount, and the arrow is hidden.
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
 * 固定资产明细搜索页面的Adapter对象
 * 
 */
class FixedAssetsSearchDetailAdapter extends BaseExpandableAdapter {
    /**
     * 固定资产明细搜索页面的Fragment对象
     */
    final LSFixedAssetsSearchDetailGroupListFragment fragment;

    /**
     * 构造方法
     * @param f {@link LSFixedAssetsSearchDetailGroupListFragment}，固定资产明细搜索页面的Fragment对象
     * @param context Context对象将用于Adapter中并转交给父类进行View的创建
     * @param groups {@link ArrayList}数组，Adapter的数据
     */
    FixedAssetsSearchDetailAdapter(final LSFixedAssetsSearchDetailGroupListFragment f, final Context context, final ArrayList groups)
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
        // The base binding runs before the fields below overwrite the row's texts.
        super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);

        // Each child must be an LSUITransListItemInFixedRecord, or the cast throws.
        final LSUITransListItemInFixedRecord item = (LSUITransListItemInFixedRecord) getChild(groupPosition, childPosition);

        holder.tvTitle.setText(item.getTitle());
        // Both quantity and price go through money formatting here, while the purchase/disposal
        // detail adapter formats quantity as a decimal. So a quantity of 3 is shown in money style
        // on this page.
        holder.tvDate.setText(String.format(
                "%s * %s",
                AppHelper.formatMoney(item.getQuantity()),
                AppHelper.formatMoney(item.getPrice())));
        holder.tvAmount.setText(AppHelper.formatMoney(item.getBalance()));
        // The arrow is hidden on every bound row.
        holder.ivArrow.setVisibility(View.GONE);
    }
}
