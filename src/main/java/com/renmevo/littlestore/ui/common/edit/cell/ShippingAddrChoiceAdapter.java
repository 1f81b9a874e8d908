/*
 * Renders shipping addresses as display-only rows: a title, then phone and address in the
 * subtitle, with an empty value and no arrow. isEnabled returns false for every position, so rows
 * are not selectable.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.bean.LSShippingAddress;

import java.util.ArrayList;

class ShippingAddrChoiceAdapter extends SubListCellAdapter {

    ShippingAddrChoiceAdapter(LSEditShippingAddrCell cell, Context context, ArrayList list) {
        super(cell, context, list);
        this.cell = cell;
    }

    protected int getItemIconResId(int i, View view) {
        return 0;
    }

    protected void bindView(int i, View view, ViewGroup viewgroup) {
        super.bindView(i, view, viewgroup);
        LSShippingAddress lsshippingaddress = (LSShippingAddress) items.get(i);
        holder.tvTitle.setText(lsshippingaddress.getTitle());
        holder.tvSubTitle.setVisibility(0);
        // If phone and address are both present, the subtitle reads "phone / address". If both are
        // empty, the subtitle is hidden. If exactly one is present, the two are joined with no
        // separator.
        if (!TextUtils.isEmpty(lsshippingaddress.getPhone()) && !TextUtils.isEmpty(lsshippingaddress.getAddress())) {
            holder.tvSubTitle.setText(String.format("%s / %s", new Object[]{
                lsshippingaddress.getPhone(), lsshippingaddress.getAddress()
            }));
        } else if (TextUtils.isEmpty(lsshippingaddress.getPhone()) && TextUtils.isEmpty(lsshippingaddress.getAddress())) {
            holder.tvSubTitle.setVisibility(8);
        } else {
            holder.tvSubTitle.setText(String.format("%s%s", new Object[]{
                lsshippingaddress.getPhone(), lsshippingaddress.getAddress()
            }));
        }
        holder.tvValue.setText("");
        holder.ivArrow.setVisibility(8);
    }

    /**
     * This is reported to the list for every row, which makes rows neither clickable nor
     * selectable.
     */
    public boolean isEnabled(int i) {
        return false;
    }

    final LSEditShippingAddrCell cell;
}
