/*
 * Binds fund transaction rows in an account's detail list using the image-title cell layout. After
 * the base binding, the row gets the title and the money-formatted amount, the arrow is hidden,
 * and a second title is appended when one is present.
 */
package com.renmevo.littlestore.ui.fund;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;

import java.util.ArrayList;

class FundTransAdapter extends BaseExpandableAdapter
{
    final LSFundDetailGroupListFragment fragment;

    FundTransAdapter(final LSFundDetailGroupListFragment f, final Context context, final ArrayList groups)
    {
        super(context, groups);
        fragment = f;
    }

    @Override
    protected int getChildLayoutResId(final int groupPosition, final int childPosition)
    {
        // Every child row uses the image-title cell layout, whatever its position.
        return R.layout.ls_list_image_title_cell;
    }

    @Override
    protected void bindChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent)
    {
        super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);

        // Each child must be an LSUITransListItemInTrans, or the cast throws.
        final LSUITransListItemInTrans item = (LSUITransListItemInTrans) getChild(groupPosition, childPosition);

        holder.tvTitle.setText(item.getTitle());
        holder.tvAmount.setText(AppHelper.formatMoney(item.getAmount()));
        holder.ivArrow.setVisibility(View.GONE);

        // A non-empty title01 is appended after a space. For example, a title of Sale with title01
        // Cash shows "Sale Cash". A null or empty title01 leaves the title set above unchanged.
        if (item.getTitle01() != null && item.getTitle01().length() > 0)
        {
            holder.tvTitle.setText(String.format("%s %s", item.getTitle(), item.getTitle01()));
        }
    }

}
