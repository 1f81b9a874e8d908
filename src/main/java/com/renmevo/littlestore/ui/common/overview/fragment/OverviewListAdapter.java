/*
 * Expandable list adapter for the overview. Each group becomes an invisible spacer, and each stat
 * item becomes a disabled LSOverviewCell showing its icon, title and balance. The list is
 * display-only: no item is enabled or selectable, and every id is 0.
 */
package com.renmevo.littlestore.ui.common.overview.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.ui.common.overview.cell.LSOverviewCell;

import java.util.ArrayList;

public class OverviewListAdapter extends BaseExpandableListAdapter {

	final LSOverviewFragment fragment;
	
	protected ArrayList groups;
	protected Context context;
	/**
	 * Holds the holder of the most recently bound child. Each recycled view carries its own holder
	 * in its tag.
	 */
	protected CellHolder holder;
	
	public OverviewListAdapter(LSOverviewFragment f, Context context, ArrayList arr) {
		this.fragment = f;
		this.context = context;
		this.groups = arr;
		this.holder = new CellHolder(this.fragment);	
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		OverviewGroup group = (OverviewGroup) getGroup(groupPosition);
		return group.overviews.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Without a recycled view, a disabled cell with white title and value text is created and its
	 * holder is stored in the tag. A recycled view reuses the holder from its tag. Either way, the
	 * icon is resolved from the item's icon name and the cell is rebound.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View retView;
		if(convertView == null) {
			retView = new LSOverviewCell(this.context);
			retView.setEnabled(false);
			holder = new CellHolder(this.fragment);
			holder.cell = (LSOverviewCell)retView;
			holder.cell.getTvTitle().setTextColor(AppHelper.getColor2(R.color.white));
			holder.cell.getTvValue().setTextColor(AppHelper.getColor2(R.color.white));
			retView.setTag(holder);
		} else {
			retView = convertView;
			holder = (CellHolder)retView.getTag();
		}
		LSStatItemForOverview item = (LSStatItemForOverview) this.getChild(groupPosition, childPosition);
		int resId = AppHelper.getDrawableId(item.getIconName());
		holder.cell.setData(resId, item.getTitle(), item.getBalance());
		return retView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		OverviewGroup group = (OverviewGroup) getGroup(groupPosition);
		return group.overviews.size();
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	/**
	 * A null group list counts as zero groups.
	 */
	@Override
	public int getGroupCount() {
		return (groups == null) ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	/**
	 * convertView is ignored and a new transparent view is made on each call. The first group gets
	 * height 0 and each later group gets 30 pixels, so three groups give gaps of 0, 30 and 30.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		int h = 0;
		if(groupPosition != 0)
			h = 30;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h);
		View view = new View(this.context);
		view.setAlpha(0);
		view.setLayoutParams(params);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Reports non-empty even with no groups.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
	}

}
