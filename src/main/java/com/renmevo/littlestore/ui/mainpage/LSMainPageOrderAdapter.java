/*
 * Adapts the stored main-page entries to a swipe-and-drag list, building each row once and then
 * reusing it through a view holder. Each row gets a rounded background chosen by its place in the
 * list. Its color icon is looked up by the item's ID.
 */
package com.renmevo.littlestore.ui.mainpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.common.ui.SwipeListAdapter;
import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;

import java.util.ArrayList;

class LSMainPageOrderAdapter extends SwipeListAdapter {
	
	public LSMainPageOrderAdapter(Context c, ArrayList list) {
		super(c, list.size(), list);
	}

	/**
	 * Picks the cell shape by position. A single row gets the all-round shape. With four rows, row
	 * 0 gets the top shape, row 3 the bottom shape, and rows 1 and 2 the plain one.
	 */
	protected int getBackgroundRes(int position, View convertView) {
		return getCount()==1?R.drawable.bkg_cell_all_white:(
				position==0?R.drawable.bkg_cell_top_white: (
						position==getCount()-1?R.drawable.bkg_cell_bottom_white:R.drawable.bkg_cell_white));
	}

	@Override
	public boolean isItemEditable(int pos) {
		return true;
	}
	
	public LSMainPageItem getItemAt(int pos) {
		return (LSMainPageItem) items.get(pos);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns -1 when there are no items; otherwise it returns the stored page ID, not the
		// position.
		return items.size()==0?-1:((LSMainPageItem)items.get(position)).getID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LSMainPageCellHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ls_main_page_order_list_cell, null);
			holder = new LSMainPageCellHolder();
			holder.moveImage = (ImageView) convertView.findViewById(R.id.btnMove);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.colorImage = (ImageView) convertView.findViewById(R.id.ivColor);
			convertView.setTag(holder);
		} else {
			holder = (LSMainPageCellHolder) convertView.getTag();
		}
	
		LSMainPageItem item = (LSMainPageItem) items.get(position);
		// Disabling the move image and making it unfocusable leaves focus and clicks to the list
		// row instead of the child view.
		holder.moveImage.setTag(false);
		holder.moveImage.setEnabled(false);
        holder.moveImage.setFocusable(false);
		holder.tvTitle.setText(item.getTitle());
        // The icon resource is named after the item ID, so ID 3 resolves to icon_order_circle_3;
        // the item's stored color field is not used here.
        holder.colorImage.setImageResource(AppHelper.getDrawableId("icon_order_circle_" + item.getID()));
		holder.colorImage.setFocusable(false);
		int resId = getBackgroundRes(position, convertView);
		if(resId > 0) {
			convertView.setBackgroundDrawable(context.getResources().getDrawable(resId));
		}
		return convertView;
	}
}
