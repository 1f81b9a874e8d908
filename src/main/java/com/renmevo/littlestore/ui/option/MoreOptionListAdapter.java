/*
 * Grouped list adapter for LSMoreOptionListFragment that draws child rows with an icon, a title
 * and either a subtitle or an amount, and gives the first group no header. While binding a row it
 * checks SettingsStore flags to decide whether to attach a badge to the row icon. The fragment
 * builds the badge, and it is kept on the record so that a later bind can hide it.
 */
package com.renmevo.littlestore.ui.option;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

class MoreOptionListAdapter extends GroupListAdapter {
	final LSMoreOptionListFragment fragment;
	boolean roundChildImage; // 行图标不做圆角

	public MoreOptionListAdapter(LSMoreOptionListFragment fragment,
			Context context, ArrayList group) {
		super(context, group);
		this.fragment = fragment;
		roundChildImage = false;
	}

	@Override
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		return R.layout.ls_list_image_sub_title_cell;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		super.bindChildView(groupPosition, childPosition, isLastChild,
				convertView, parent);

		LSUIListRecord record = (LSUIListRecord) getChild(groupPosition,
				childPosition);
		if (record.getIconResId() > 0) {
			holder.ivIcon.setImageResource(record.getIconResId());
			// Rows 503, 404 and 502 each get a badge while their own SettingsStore key is unset.
			// loadFlag defaults to false here, so a badge shows until that key is saved as true.
			// Row 502 shares CHANGE_ALGORITHM_KEY with the settings screen's algorithm row.
			if ((record.getID() == 503 && !SettingsStore.loadFlag(fragment.context, DateRangeUtils.BADGE_SHARE_KEY,false))
					|| (record.getID() == 404 && !SettingsStore.loadFlag(
							fragment.context,
							DateRangeUtils.BADGE_DETAIL_REPORT_KEY, false))
					|| (record.getID() == 502 && !SettingsStore.loadFlag(
							fragment.context, DateRangeUtils.CHANGE_ALGORITHM_KEY, false))) {
                // A new badge is built on every bind that qualifies, and it replaces the one held
                // by the record.
                BadgeView badgeView = fragment
						.buildingItemBadgeView(fragment.context, holder.ivIcon);
				record.setImageObj(badgeView);
				badgeView.show();
			} else {
				// Views are recycled, so once its key is set, a record that held a badge must hide
				// that badge itself.
				if (record.getImageObj() != null) {
					BadgeView badgeView = (BadgeView) record.getImageObj();
					badgeView.hide();
				}
			}
		}
		holder.tvTitle.setText(record.getTitle());
		// Row 402 shows its content in the amount field instead of the subtitle.
		if (record.getID() == 402) {
			holder.tvAmount.setVisibility(View.VISIBLE);
			holder.tvAmount.setText(record.getContent());
			holder.tvSubTitle.setVisibility(View.GONE);
		} else {
			// Other rows show a subtitle only for content that is non-null and non-empty.
			// Otherwise the subtitle is hidden so a recycled view does not keep old text.
			if (record.getContent() != null
					&& !record.getContent().equals("")) {
				holder.tvSubTitle.setText(record.getContent());
				holder.tvSubTitle.setVisibility(View.VISIBLE);
			} else {
				holder.tvSubTitle.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LSUITransComplexItem group = (LSUITransComplexItem) getGroup(groupPosition);
		String title = group.getTitle();

		View groupView;
		// The first group gets a zero-height placeholder, so the list starts straight with its
		// rows. Later groups use the shared title view.
		if (groupPosition == 0) {
			groupView = new View(context);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0);
			groupView.setLayoutParams(layoutParams);
		} else {
			groupView = getGroupTitleView(groupPosition, title);
		}
		return groupView;
	}
}
