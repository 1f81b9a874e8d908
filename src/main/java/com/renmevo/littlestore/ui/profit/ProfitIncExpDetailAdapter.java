/*
 * Binds the child rows of the income/expense detail list. The selected item's ID picks between
 * plain transaction items and order records. The fragment's listMode picks the layout and whether
 * a subtitle is shown.
 */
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
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        // Mode 3 uses the base layout and is the only mode that fills the subtitle; every other
        // mode uses the image-title cell.
        if (detailFragment.listMode == 3)
            return super.getChildLayoutResId(groupPosition, childPosition);

        return R.layout.ls_list_image_title_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean lastChild, View convertView, ViewGroup parent) {
        super.bindChildView(groupPosition, childPosition, lastChild, convertView, parent);

        // the item with ID -2 lists plain transaction items instead of order records
        if (this.detailFragment.selectedItem.getID() == -2) {
            // In this branch each child must be an LSUITransListItemInTrans. Only the title and
            // amount are set.
            LSUITransListItemInTrans item = (LSUITransListItemInTrans) getChild(groupPosition, childPosition);

            holder.tvTitle.setText(item.getTitle());
            holder.tvAmount.setText(AppHelper.formatMoney(item.getAmount()));

            holder.ivArrow.setVisibility(View.GONE);
        }
        else {
            // Uses currentItem left by the base binding, so it must follow the super call. The
            // title is read before the date text, which lets counterparty rows load their
            // structure first.
            LSUITransListOrderRecordExt record = (LSUITransListOrderRecordExt) currentItem;
            holder.tvTitle.setText(record.getDisplayTitle());
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvAmount.setText(record.getAmountText());

            if (detailFragment.listMode == 3) {
                // The subtitle is hidden when the date text is empty, as for a counterparty with
                // apply type 1.
                holder.tvSubTitle.setVisibility(TextUtils.isEmpty(record.getDateText()) ? View.GONE : View.VISIBLE);
                holder.tvSubTitle.setText(record.getDateText());
            }
        }
    }

}
