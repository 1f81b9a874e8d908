/*
 * Search-result adapter on TransListAdapter that binds each child row the same way
 * StorageDetailGroupAdapter does. The goods is fetched by the item ID, an optional version prefix
 * and a quantity-unit-price line fill the date field, and the balance fills the amount field.
 * Group views come from the base adapter, and rows are never selectable.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.adapter.TransListAdapter;

import java.util.ArrayList;

class StorageSearchRecordGroupAdapter extends TransListAdapter {

    final LSGoodsStorageSearchRecordGroupListFragment fragment;

    StorageSearchRecordGroupAdapter(LSGoodsStorageSearchRecordGroupListFragment fragment,
                                    Context context,
                                    ArrayList groupList) {
        super(context, groupList);
        this.fragment = fragment;
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_list_sub_title_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        LSUITransListItemInGoods item = (LSUITransListItemInGoods) getChild(
                groupPosition, childPosition);
        LSGoods goods = this.fragment.bizApp.getGoodsBiz().getGoods(item.getID());
        String version;
        // A null or whitespace-only version leaves the prefix empty, so the line starts with the
        // quantity.
        if(null != goods.getVersion() && goods.getVersion().trim().length() > 0){
            version = String.format("%s / ", goods.getVersion());
        }else {
            version = "";
        }
        // The order is prefix, quantity, unit, " * ", price; without a version this reads like
        // "3box * 4.50".
        holder.tvDate.setText(String.format("%s%s%s * %s", version, AppHelper.formatDecimal(item.getQuantity()), item.getUnit(), AppHelper.formatMoney(item.getPrice())));
        holder.tvAmount.setText(AppHelper.formatMoney(item.getBalance()));
        holder.tvTitle.setText(item.getTitle());
        holder.ivArrow.setVisibility(View.GONE);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
