/*
 * Lists fixed-asset transaction batches so the user can pick one. Each row shows a title, a date
 * with the remaining quantity, and the cost, and the row whose ID equals the current picker item
 * is marked selected. It uses a subtitle cell layout in place of the parent's and binds rows
 * itself without calling the parent's bindChildView.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedPicker;

import java.util.ArrayList;

public class FixedAssetPickerAdapter extends FixedAssetListAdapter {
    /**
     * This is the currently picked item. bindChildView reads its ID for every row, so it must be
     * set before rows bind.
     */
    protected LSUITransListItemInFixedPicker picker;

    public FixedAssetPickerAdapter(Context context, ArrayList data, LSUITransListItemInFixedPicker picker) {
        super(context, data);
        this.setSelectable(true);
        this.setPicker(picker);
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_list_sub_title_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children here must be LSUITransListItemInFixedPicker, not LSFixedAssets as in the
        // parent.
        LSUITransListItemInFixedPicker item = (LSUITransListItemInFixedPicker) this.getChild(groupPosition, childPosition);

        this.holder.tvTitle.setText(item.getTitle());
        // The arrow is hidden because the row is picked in place rather than opening another
        // screen.
        this.holder.ivArrow.setVisibility(View.GONE);

        String dateStr = DateFormatter.getInstance().formatDate(item.getTransDate());
        // The subtitle joins the formatted date, a slash, the 剩余 (remaining) label and the
        // quantity formatted through AppHelper.
        this.holder.tvSubTitle.setText(String.format(String.format("%s / 剩余 %s", dateStr, AppHelper.formatDecimal(item.getQuantity()))));
        this.holder.tvValue.setText(AppHelper.formatMoney(item.getCosts()));

        // A row is marked selected on its view only when its ID equals the picker's ID.
        if (item.getID() == this.picker.getID()) {
            convertView.setSelected(true);
        }
    }

    public void setPicker(LSUITransListItemInFixedPicker picker) {
        this.picker = picker;
    }
}
