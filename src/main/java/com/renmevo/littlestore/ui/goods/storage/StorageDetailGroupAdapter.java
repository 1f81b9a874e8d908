/*
 * Adapter that shows one line per goods transaction item. Group headers are collapsed to zero
 * height, so only child rows appear. Each child is bound by looking up its goods through the
 * fragment's goods service, then filling in the title, a quantity-times-price line and the
 * balance. Rows never react to selection.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

class StorageDetailGroupAdapter extends GroupListAdapter {

    final LSGoodsStorageDetailGroupListFragment fragment;

    StorageDetailGroupAdapter(LSGoodsStorageDetailGroupListFragment fragment,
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
        LSUITransListItemInGoods listItem = (LSUITransListItemInGoods) getChild(
                groupPosition, childPosition);
        // The item ID is used as the goods ID, and the goods record only supplies the version
        // prefix below.
        LSGoods goods = this.fragment.bizApp.getGoodsBiz().getGoods(listItem.getID());
        String version;
        // A null, empty or whitespace-only version gives no prefix; for version "V2" the prefix is
        // "V2 / ".
        if(null != goods.getVersion() && goods.getVersion().trim().length() > 0){
            version = String.format("%s / ", goods.getVersion());
        }else {
            version = "";
        }
        // The date field holds the detail line. With prefix "V2 / ", quantity formatted as "3",
        // unit "box" and price formatted as "4.50", it reads "V2 / 3box * 4.50".
        holder.tvDate.setText(String.format("%s%s%s * %s", version, AppHelper.formatDecimal(listItem.getQuantity()), listItem.getUnit(), AppHelper.formatMoney(listItem.getPrice())));
        holder.tvAmount.setText(AppHelper.formatMoney(listItem.getBalance()));
        holder.tvTitle.setText(listItem.getTitle());
        holder.ivArrow.setVisibility(View.GONE);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A new full-width, zero-height view is built on every call, so group headers take no
        // space and convertView is never reused.
        View v = new View(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 0);
        v.setLayoutParams(params);
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
