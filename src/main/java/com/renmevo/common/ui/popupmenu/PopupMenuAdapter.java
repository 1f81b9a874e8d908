/*
 * Adapter for the popup menu list that binds each PopupMenuItem's icon and title into a cell and
 * highlights one row as selected. It also lets a button inside each cell act like a tap on its
 * row: initHolder wires the button, and bindView tags it with its position. The selected position
 * only takes effect on the next bind, so callers refresh the adapter after changing it.
 */
package com.renmevo.common.ui.popupmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.BaseListViewHolder;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

public class PopupMenuAdapter extends BaseListAdapter {

	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedPosition = -1;
	ListView listView;
	public PopupMenuAdapter(Context context, ListView listView, ArrayList items) {
		super(context, items);
		this.listView = listView;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ls_popup_menu_list_cell;
	}
	
	@Override
	protected int getCellBackgroundResId(int position, View cell) {
		return super.getCellBackgroundResId(position, cell);
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	@Override
	protected void bindView(int position, View cell, ViewGroup parent) {
		PopupMenuItem item = (PopupMenuItem) items.get(position);
		
		// An icon id of 0 or below hides the icon, as happens for items made with
		// createWithSubtitle.
		holder.ivIcon.setVisibility(item.getIconResId()>0 ? View.VISIBLE : View.GONE);
		holder.ivIcon.setImageResource(item.getIconResId());		
		
		holder.tvTitle.setText(item.getTitle());
		
		cell.setSelected(position == selectedPosition);
		ViewGroup framework = (ViewGroup) cell;
		// The highlight colour goes on the cell's single child; cells with any other number of
		// children only get the selected state.
		if (framework.getChildCount() == 1) {
			framework.getChildAt(0).setBackgroundColor(cell.isSelected() ? 0xffeaeaea : Color.TRANSPARENT);
		}
		((PopupMenuHolder)holder).button.setTag(position);
	}
	
	@Override
	protected void initHolder(View cell) {

        holder.ivIcon = (ImageView) cell.findViewById(R.id.ivIcon);
        holder.tvTitle = (TextView) cell.findViewById(R.id.tvTitle);
        PopupMenuHolder menuHolder = (PopupMenuHolder) holder;
        menuHolder.button = (Button) cell.findViewById(R.id.btnItem); 
        
        // Forwarding is attached only if the list already has an item listener when the holder is
        // built.
        if (listView != null && listView.getOnItemClickListener() != null) {
        	menuHolder.button.setOnClickListener(new ItemClickForwarder(this));
        }
	}
	
	@Override
	protected BaseListViewHolder createHolder() {
		return new PopupMenuHolder(this);
	}
}
