/*
 * Binds rows of a TransListAdapter for LSGoodsSearchOrderRecordGroupListFragment, where
 * currentItem may be an order record or a per-goods transaction item. listMode 2 selects a
 * title-only cell. Goods items look up their LSGoods through the fragment's bizApp to prefix a
 * version before quantity, unit and price. Every row shows the arrow.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.adapter.TransListAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

class GoodsSearchOrderRecordAdapter extends TransListAdapter {

    final LSGoodsSearchOrderRecordGroupListFragment searchOrderRecordFragment;

    GoodsSearchOrderRecordAdapter(LSGoodsSearchOrderRecordGroupListFragment searchOrderRecordFragment, Context context, ArrayList data) {
        super(context, data);
        this.searchOrderRecordFragment = searchOrderRecordFragment;
    }

    @Override
    protected int getChildLayoutResId(int section, int row) {
        // listMode 2 gives the title cell; any other value gives the sub-title cell.
        if( searchOrderRecordFragment.listMode == 2 ){
            return R.layout.ls_list_title_cell;
        }else{
            return R.layout.ls_list_sub_title_cell;
        }
    }

    @Override
    protected void bindChildView(int section, int row, boolean lastRow, View cell, ViewGroup parent) {
        if( this.currentItem instanceof LSUITransListOrderRecordExt ){
            LSUITransListOrderRecordExt item = (LSUITransListOrderRecordExt)this.currentItem;

            holder.tvTitle.setText(item.getDisplayTitle());
            // The null check lets order records bind into a cell without a subtitle view.
            if( holder.tvSubTitle != null ){
                holder.tvSubTitle.setText(item.getDateText());
            }
            holder.tvValue.setText(item.getAmountText());
        }else if( this.currentItem instanceof LSUITransListItemInGoods ){
            LSUITransListItemInGoods item = (LSUITransListItemInGoods)this.currentItem;

            holder.tvTitle.setText(item.getTitle());
            // The lookup result is dereferenced directly, so every goods item ID must resolve
            // here.
            LSGoods goods = searchOrderRecordFragment.bizApp.getGoodsBiz().getGoods(item.getID());
            String version = "";
            // Example: version "V2" gives the prefix "V2 / "; null, empty or blank gives none.
            if( goods.getVersion() != null && goods.getVersion().trim().length() > 0 ){
                version = String.format("%s / ", goods.getVersion());
            }
            // Example: version "V2", quantity 3 and unit "box" give "V2 / " plus the formatted 3,
            // then "box * " and the price chosen by DoubleUtils.selectValue.
            holder.tvSubTitle.setText(String.format("%s%s%s * %s", version, AppHelper.formatDecimal(DoubleUtils.normalizeNearZero(item.getQuantity())),
                    item.getUnit(), AppHelper.formatMoney(DoubleUtils.selectValue(item.getPrice(), item.getQuantity(), item.getBalance()))));
            holder.tvValue.setText(AppHelper.formatMoney(DoubleUtils.normalizeNearZero(item.getBalance())));
        }

        // Applied to every row, including items of neither type, whose texts are left unchanged.
        holder.ivArrow.setVisibility(View.VISIBLE);
    }
}
