/*
 * Binds option records to list cells that show an icon and a title, using the option list cell
 * layout.
 */
package com.renmevo.littlestore.ui.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

public class ReportOptionAdapter extends BaseListAdapter {
	public ReportOptionAdapter(Context context, ArrayList localList) {
		super(context, localList);
	}

	@Override
	protected void bindView(int position, View view, ViewGroup viewGroup) {
		LSUIListRecord item = (LSUIListRecord) this.getItem(position);
		// The icon is set only for a positive resource ID; for 0 or less the image view is left
		// unchanged.
		if (item.getIconResId() > 0) {
			holder.ivIcon.setImageResource(item.getIconResId());
		}
		holder.tvTitle.setText(item.getTitle());
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ls_option_list_cell;
	}
}
