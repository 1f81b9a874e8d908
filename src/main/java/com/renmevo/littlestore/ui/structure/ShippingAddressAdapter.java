/*
 * Lists a structure's shipping addresses as flat rows. Groups get zero-height headers, so no
 * section titles show. Each row shows the address title and a subtitle built from phone and
 * address. The arrow is shown on every row.
 */
package com.renmevo.littlestore.ui.structure;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSShippingAddress;
import com.renmevo.littlestore.ui.common.list.adapter.SelectableExpandableAdapter;

import java.util.ArrayList;

class ShippingAddressAdapter extends SelectableExpandableAdapter {
    final LSShippingAddressListFragment fragment;

    ShippingAddressAdapter(
            LSShippingAddressListFragment lsshippingaddresslistfragment,
            Context context,
            ArrayList arraylist) {
        super(context, arraylist);
        fragment = lsshippingaddresslistfragment;
    }

    @Override
    protected int getChildLayoutResId(int i, int j) {
        return R.layout.ls_list_sub_title_cell;
    }

    @Override
    protected void bindChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
        // The base bind runs first; the lines below then override the title, subtitle, value and
        // arrow.
        super.bindChildView(i, j, flag, view, viewgroup);

        LSShippingAddress shoppingAddress = (LSShippingAddress) getChild(i, j);
        this.holder.tvTitle.setText(shoppingAddress.getTitle());

        holder.tvSubTitle.setVisibility(View.VISIBLE);
        // With both phone and address present the subtitle is "phone / address". With neither it
        // is hidden. With one, concatenating them shows just that one, e.g. phone "555" and an
        // empty address give "555".
        if (!TextUtils.isEmpty(shoppingAddress.getPhone()) && !TextUtils.isEmpty(shoppingAddress.getAddress())) {
            holder.tvSubTitle.setText(String.format("%s / %s", shoppingAddress.getPhone(), shoppingAddress.getAddress()));
        } else {
            if (TextUtils.isEmpty(shoppingAddress.getPhone()) && TextUtils.isEmpty(shoppingAddress.getAddress())) {
                holder.tvSubTitle.setVisibility(View.GONE);
            } else {
                holder.tvSubTitle.setText(String.format("%s%s", shoppingAddress.getPhone(), shoppingAddress.getAddress()));
            }
        }

        holder.tvValue.setText("");
        holder.ivArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewgroup) {
        // A fresh zero-height view per group hides every group header.
        View groupView = new View(context);
        groupView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 0));
        return groupView;
    }

}
