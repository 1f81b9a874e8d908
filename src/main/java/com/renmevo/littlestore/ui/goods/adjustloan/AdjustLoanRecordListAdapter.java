/*
 * List adapter for loan adjustment rows built from LSUITransListRecord items. Each child uses one
 * shared cell layout, and this method fills the subtitle, date and amount but does not set the
 * title.
 */
package com.renmevo.littlestore.ui.goods.adjustloan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;

import java.util.ArrayList;

// rows of the loan adjustment (借贷盈亏) lists: partner, kind of activity, date, amount
public class AdjustLoanRecordListAdapter extends BaseExpandableAdapter {

    public AdjustLoanRecordListAdapter(Context context, ArrayList groups) {
        super(context, groups);
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_list_image_sub_title_detail_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View listRow, ViewGroup parent) {
        super.bindChildView(groupPosition, childPosition, isLastChild, listRow, parent);

        LSUITransListRecord item = (LSUITransListRecord) this.currentItem;
        // When find yields null for the activity id, the subtitle is set to an empty string
        // instead of failing.
        LSeActivityType type = LSeActivityType.find(item.getActivityID());

        holder.tvSubTitle.setText(type == null ? "" : type.getName());
        // The date is shown as year, month and day joined by hyphens, with no time of day;
        // AppHelper formats the amount as money.
        holder.tvDate.setText(AppHelper.formatDate("yyyy-MM-dd", item.getTransDate()));
        holder.tvAmount.setText(AppHelper.formatMoney(item.getAmount()));
    }
}
