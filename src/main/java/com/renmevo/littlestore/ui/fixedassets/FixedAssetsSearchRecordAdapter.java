/*
 * Binds the fixed-asset register search results on top of TransListAdapter. Rows use the sub-title
 * cell layout and show the title, the balance and an original-value / accumulated-depreciation
 * line, the same text FixedAssetsRecordAdapter writes. Binding does not call the base class, and
 * no child is selectable.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixed;
import com.renmevo.littlestore.ui.common.list.adapter.TransListAdapter;

import java.util.ArrayList;

/**
 * 固定资产记录搜索页面的Adapter对象
 * 
 */
class FixedAssetsSearchRecordAdapter extends TransListAdapter {
    /**
     * 固定资产记录搜索页面的Fragment对象
     */
    final LSFixedAssetsSearchRecordGroupListFragment fragment;

    /**
     * 构造方法
     * @param f {@link LSFixedAssetsSearchRecordGroupListFragment}，固定资产记录搜索页面的Fragment对象
     * @param context Context对象将用于Adapter中并转交给父类进行View的创建
     * @param groups {@link ArrayList}数组，Adapter的数据
     */
    FixedAssetsSearchRecordAdapter(final LSFixedAssetsSearchRecordGroupListFragment f, final Context context, final ArrayList groups)
    {
        super(context, groups);
        fragment = f;
    }

    /* (non-Javadoc)
     * @see com.renmevo.littlestore.ui.common.list.adapter.TransListAdapter#getChildLayoutResId(int, int)
     */
    @Override
    protected int getChildLayoutResId(final int groupPosition, final int childPosition)
    {
        // Every child uses the same layout regardless of position, and it must provide the holder
        // fields used in bindChildView.
        return R.layout.ls_list_sub_title_cell;
    }

    /* (non-Javadoc)
     * @see com.renmevo.littlestore.ui.common.list.adapter.TransListAdapter#bindChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
     */
    @Override
    protected void bindChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent)
    {
        // Each child must be an LSUITransListItemInFixed, or the cast throws.
        final LSUITransListItemInFixed listItem = (LSUITransListItemInFixed) getChild(groupPosition, childPosition);

        holder.ivArrow.setVisibility(View.GONE);
        holder.tvTitle.setText(listItem.getTitle());
        holder.tvAmount.setText(AppHelper.formatMoney(listItem.getBalance()));

        // The subtitle puts 原值 (original value) and 累计折旧 (accumulated depreciation) side by side,
        // both money-formatted, while the balance goes to the amount column.
        holder.tvDate.setText(String.format(
                "原值 %s / 累计折旧 %s",
                AppHelper.formatMoney(listItem.getOriginal()),
                AppHelper.formatMoney(listItem.getDepreciation())));
    }

    /* (non-Javadoc)
     * @see com.renmevo.littlestore.ui.common.list.adapter.TransListAdapter#isChildSelectable(int, int)
     */
    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition)
    {
        // Returns false for every child, so search result rows cannot be selected.
        return false;
    }

}
