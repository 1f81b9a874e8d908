/*
 * Settings-list adapter that uses a cell layout with an amount field and gives the algorithm row
 * its own look. It reads LSSettingOptionListFragment's useMovingAverage to grey out and disable
 * that row, and it draws a badge on the row until CHANGE_ALGORITHM_KEY is saved.
 */
package com.renmevo.littlestore.ui.option;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.util.SettingsStore;

import java.util.ArrayList;

class SettingOptionListAdapter extends OptionListAdapter {
    final LSSettingOptionListFragment fragment;

    public SettingOptionListAdapter(LSSettingOptionListFragment fragment,
                                    Context context, ArrayList records) {
        super(context, records);
        this.fragment = fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ls_list_image_title_cell;
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent) {
        LSUIListRecord record = (LSUIListRecord) getItem(position);
        if (record.getIconResId() > 0) {
            holder.ivIcon.setImageResource(record.getIconResId());
            // ID 5 matches ID_CHANGE_ALGORITHM. The badge shows while the key is unset; otherwise
            // any badge the record already holds is hidden.
            if (record.getID() == 5 && !SettingsStore.loadFlag(fragment.context, DateRangeUtils.CHANGE_ALGORITHM_KEY, false)) {
                BadgeView badgeView = fragment.buildingItemBadgeView(fragment.context, holder.ivIcon);
                record.setImageObj(badgeView);
                badgeView.show();
            } else if (record.getImageObj() != null) {
                BadgeView badgeView = (BadgeView) record.getImageObj();
                badgeView.hide();
            }
        }
        holder.tvTitle.setText(record.getTitle());
        // position 2 is the cost algorithm row
        if (position == 2) {
            holder.tvAmount.setText(record.getContent());
            holder.tvAmount.setVisibility(View.VISIBLE);
            // With moving average on, the arrow is hidden and the title and amount turn lighter
            // grey. This matches isEnabled returning false for this row.
            holder.ivArrow.setVisibility(fragment.useMovingAverage ? View.GONE
                    : View.VISIBLE);
            holder.tvTitle
                    .setTextColor(fragment.useMovingAverage ? 0xFF777777
                            : 0xFF333333);
            holder.tvAmount
                    .setTextColor(fragment.useMovingAverage ? 0xFF777777
                            : 0xFF333333);
        } else {
            // Other rows reset the amount, arrow and title colour, since a recycled cell may have
            // been the algorithm row.
            holder.tvAmount.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(0xFF333333);
        }
    }

    @Override
    protected void initHolder(View convertView) {
        // The base lookups run first, and the amount view is then looked up in this adapter's own
        // layout.
        super.initHolder(convertView);
        holder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 2 can be tapped only while useMovingAverage is false, so once moving average
        // cost is in use the row cannot be opened. Other positions defer to the base.
        return position == 2 ? (fragment.useMovingAverage ? false : true)
                : super.isEnabled(position);
    }
}
