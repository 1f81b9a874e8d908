/*
 * Adapts grouped report data to an expandable list, with each group an LSUITransComplexItem whose
 * elements become the child rows. Groups render only as empty spacer views: 100dp tall for an item
 * with ID -100 and zero height otherwise. All visible content therefore comes from the child rows.
 * Each child row binds a title, an optional subtitle and a value, and its background marks the
 * last row of its group.
 */
package com.renmevo.littlestore.ui.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIReportItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

public class ReportComplexAdapter extends GroupListAdapter {
	public ReportComplexAdapter(Context context, ArrayList localList) {
		super(context, localList);
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup viewGroup) {
		// The group is looked up by groupPosition and the child row by childPosition within that
		// group's elements.
		LSUITransComplexItem item = (LSUITransComplexItem) records
				.get(groupPosition);
		if (item == null)
			return;

		// The default is a thin line. The last child of a group, or its only child, gets a bold
		// line; for a total item it gets instead a thin blue line when indented and the header bar
		// drawable otherwise. With null elements only the default background is set and the texts
		// are not touched.
		int resId = R.drawable.bkg_report_cell_thin_line;
		if (item.getElements() != null) {
			if ((item.getElements() != null)
					&& ((item.getElements().size() == 1) || (((item
							.getElements().size() > 1) && (item.getElements()
							.size() - 1 == childPosition))))) {

				if (item.isTotal()) {
					resId = item.isIndentation() ? R.drawable.bkg_report_cell_thin_blue_line
							: R.drawable.bkg_report_header_bar_no_switch;
				} else {
					resId = R.drawable.bkg_report_cell_bold_line;
				}

			}

			LSUIReportItem reportItem = (LSUIReportItem) item.getElements()
					.get(childPosition);
			holder.tvTitle.setText(reportItem.getTitle());
			// Null or empty content hides the subtitle, since 8 is View.GONE, and also clears its
			// text so no earlier value stays in the view.
			if ((reportItem.getContent() == null)
					|| (reportItem.getContent().isEmpty())) {
				holder.tvSubTitle.setVisibility(8);
				holder.tvSubTitle.setText("");
			} else {
				holder.tvSubTitle.setVisibility(0);
				holder.tvSubTitle.setText(reportItem.getContent());
			}
			holder.tvValue.setText(reportItem.getValue());
		}
		view.setBackgroundResource(resId);
	}

	@Override
	protected void initHolder(View rootView) {
		holder.tvTitle = ((TextView) rootView.findViewById(R.id.tvTitle));
		holder.tvSubTitle = ((TextView) rootView
				.findViewById(R.id.tvSubTitle));
		holder.tvValue = ((TextView) rootView.findViewById(R.id.tvValue));
		rootView.setTag(holder);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		LSUITransComplexItem item = (LSUITransComplexItem) records
				.get(groupPosition);
		// Only the item with ID -100 gets a visible 100dp spacer; a null item or any other ID
		// yields a zero-height view.
		int height = item != null && item.getID() == -100 ? AppHelper.dpToPx(
				context, 100.0f) : 0;
		View v = new View(context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height);
		v.setLayoutParams(params);
		return v;
	}

	@Override
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		return R.layout.ls_report_list_title_cell;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
