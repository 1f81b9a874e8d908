/*
 * Binds the goods stock list, where each child row shows a goods title, an optional version, the
 * quantity with unit, a price and the balance. Layout choices depend on whether the fragment's
 * `proVerification` is activated. When activated, the first child of group 0 is drawn as a bare
 * arrow row, and group 1's header is collapsed if group 0 is empty. When not activated, group 0's
 * header is collapsed. Drill-down arrows and child selection are allowed only while the account is
 * unlocked and verification is activated.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.adapter.PlainGroupAdapter;

import java.util.ArrayList;

class GoodsStockRecordAdapter extends PlainGroupAdapter {

    final LSGoodsStockRecordListFragment fragment;

    GoodsStockRecordAdapter(LSGoodsStockRecordListFragment fragment, Context context, ArrayList groups) {
        super(context, groups);
        this.fragment = fragment;
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_list_sub_title_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View itemView, ViewGroup parent) {
        // Children must be `LSUITransListItemInGoods`; `holder` is the view holder set up by
        // `PlainGroupAdapter` for this row.
        LSUITransListItemInGoods record = (LSUITransListItemInGoods) getChild(groupPosition, childPosition);
        holder.tvTitle.setText(record.getTitle());
        holder.tvAmount.setText(AppHelper.formatMoney(0));

        // In activated mode the first child of the first group hides subtitle and amount; its
        // arrow visibility is settled again by the check below.
        if (groupPosition == 0 && childPosition == 0 && fragment.proVerification.isActivated()) {

            holder.tvAmount.setText("");
            holder.tvSubTitle.setVisibility(View.GONE);
            holder.tvAmount.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.VISIBLE);

        } else {
            // Looks up the full goods by the row's ID to read its version; a missing goods would
            // make `goods` null here.
            LSGoods goods = fragment.bizApp.getGoodsBiz().getGoods(record.getID());
            String version = "";
            // A blank or null version adds nothing; version "A" adds the prefix "A / ".
            if (goods.getVersion() != null && goods.getVersion().trim().length() > 0) {
                version = String.format("%s / ", goods.getVersion());
            }

            holder.tvSubTitle.setVisibility(View.VISIBLE);
            // Produces version prefix, formatted quantity, unit, then " * " and a formatted money
            // value, e.g. "A / " + quantity + unit + " * " + price text.
            holder.tvSubTitle.setText(String.format("%s%s%s * %s",
                    version,
                    AppHelper.formatDecimal(DoubleUtils.normalizeNearZero(record.getQuantity())),
                    record.getUnit(),
                    AppHelper.formatMoney(DoubleUtils.selectValue(record.getPrice(), record.getQuantity(), record.getBalance()))));

            holder.tvAmount.setVisibility(View.VISIBLE);
            // `normalizeNearZero` is applied to the balance before formatting.
            holder.tvAmount.setText(AppHelper.formatMoney(DoubleUtils.normalizeNearZero(record.getBalance())));
        }

        if (!fragment.bizApp.getAccountBiz().isLocked() && fragment.proVerification.isActivated()) {
            holder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // a height of 0 hides the group header
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (fragment.proVerification.isActivated()) {
            // In activated mode this reads groups 0 and 1 for every header, so the adapter needs
            // at least two groups then.
            LSUITransComplexItem item0 = (LSUITransComplexItem) getGroup(0);
            LSUITransComplexItem item1 = (LSUITransComplexItem) getGroup(1);
            // Group 0 empty and group 1 non-empty: group 1's header is collapsed to zero height;
            // every other header keeps its normal size.
            if (groupPosition == 1 && item0.getElements().size() == 0 && item1.getElements().size() > 0) {
                height = 0;
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            // When not activated, only group 0's header is collapsed.
            if (groupPosition == 0) {
                height = 0;
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        View rowView = null;
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            rowView = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        } else {
            // A fresh zero-height `View` stands in for a collapsed header instead of reusing
            // `convertView`.
            rowView = new View(fragment.context);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            rowView.setLayoutParams(lp);
        }

        return rowView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Mirrors the arrow rule in `bindChildView`, so only rows showing an arrow can be tapped.
        return !fragment.bizApp.getAccountBiz().isLocked() && fragment.proVerification.isActivated();
    }
}
