package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

class ProfitIncExpDetailAdapter extends BaseExpandableAdapter {
    final LSProfitIncExpDetailGroupListFragment detailFragment;

    ProfitIncExpDetailAdapter(LSProfitIncExpDetailGroupListFragment fragment, Context context, ArrayList groupItems) {
        super(context, groupItems);
        this.detailFragment = fragment;
    }

    @Override
    protected int getCellLayoutId(int groupPosition, int childPosition) {
        if (detailFragment.listMode == 3)
            return super.getCellLayoutId(groupPosition, childPosition);

        return R.layout.ls_list_image_title_cell;
    }

    @Override
    protected void bindCell(int groupPosition, int childPosition, boolean lastChild, View convertView, ViewGroup parent) {
        super.bindCell(groupPosition, childPosition, lastChild, convertView, parent);

        // the item with ID -2 lists plain transaction items instead of order records
        if (this.detailFragment.selectedItem.getID() == -2) {
            LSUITransListItemInTrans item = (LSUITransListItemInTrans) getChild(groupPosition, childPosition);

            holder.titleText.setText(item.getTitle());
            holder.amountText.setText(AppHelper.formatMoney(item.getAmount()));

            holder.extraView.setVisibility(View.GONE);
        }
        else {
            LSUITransListOrderRecordExt record = (LSUITransListOrderRecordExt) group;
            holder.titleText.setText(record.getDisplayTitle());
            holder.extraView.setVisibility(View.GONE);
            holder.amountText.setText(record.getAmountText());

            if (detailFragment.listMode == 3) {
                holder.subText.setVisibility(TextUtils.isEmpty(record.getDateText()) ? View.GONE : View.VISIBLE);
                holder.subText.setText(record.getDateText());
            }
        }
    }

}
