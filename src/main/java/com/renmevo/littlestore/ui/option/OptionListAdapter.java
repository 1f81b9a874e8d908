/*
 * Plain list adapter for option rows using ls_option_list_cell. initHolder looks up the icon,
 * title and arrow views of a cell, and bindView fills the icon and title from each LSUIListRecord.
 */
package com.renmevo.littlestore.ui.option;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

public class OptionListAdapter extends BaseListAdapter {

	public OptionListAdapter(Context context, ArrayList records) {
		super(context, records);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ls_option_list_cell;
	}

	@Override
	protected void bindView(int position, View convertView, ViewGroup parent) {
		LSUIListRecord record = (LSUIListRecord) getItem(position);
		// An icon resource of zero or less means no icon. The icon view is then removed from the
		// layout rather than left showing a recycled image.
		if (record.getIconResId() > 0) {
			holder.ivIcon.setVisibility(View.VISIBLE);
			holder.ivIcon.setImageResource(record.getIconResId());
		} else {
			holder.ivIcon.setVisibility(View.GONE);
		}
		holder.tvTitle.setText(record.getTitle());
	}

	@Override
	protected void initHolder(View convertView) {
		holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
		holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
		holder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
	}

}
