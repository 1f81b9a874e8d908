/*
 * Read-only list adapter for status rows that shows each item's title, with its subtitle in the
 * amount field.
 */
package com.renmevo.common.ui.popupmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;

import java.util.ArrayList;

public class RecordStatusAdapter extends PopupMenuAdapter {

	public RecordStatusAdapter(Context context, ArrayList items) {
		// Passing no list means the parent adapter never forwards clicks, and initHolder here
		// never wires the row button.
		super(context, null, items);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ls_record_status_cell;
	}
	
	@Override
	protected void bindView(int position, View view, ViewGroup parent) {
		PopupMenuItem item = (PopupMenuItem) items.get(position);
		holder.tvTitle.setText(item.getTitle());
		holder.tvAmount.setText(item.getSubtitle());
	}
	
	@Override
	protected void initHolder(View cell) {

        holder.tvTitle = (TextView) cell.findViewById(R.id.tvTitle);
        holder.tvAmount = (TextView) cell.findViewById(R.id.tvAmount);
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so taps on rows are not delivered as item clicks.
		return false;
	}
}
