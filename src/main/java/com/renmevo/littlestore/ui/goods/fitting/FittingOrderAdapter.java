/*
 * Expandable list adapter that fills each child row of a fitting-order list from an
 * LSUIGoodsFlittingOrder. The base class supplies the row layout, currentItem and holder. This
 * class copies the item's title, subtitle, date and amount text into the row and picks the row
 * background from the item's cell type.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;

import java.util.ArrayList;

public class FittingOrderAdapter extends BaseExpandableAdapter
{

	public FittingOrderAdapter(Context c, ArrayList groups)
	{
		super(c, groups);
	}

	@Override
	protected int getChildLayoutResId(int groupPosition, int childPosition)
	{
		return R.layout.ls_list_image_sub_title_detail_cell;
	}

	@Override
	public int getCellBackground(int groupPosition, int childPosition, View listRow)
	{
		LSUIGoodsFlittingOrder item = (LSUIGoodsFlittingOrder) getChild(groupPosition, childPosition);
		
		return getCellBackgroundByType(item.getCellTypeID());
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View listRow, ViewGroup parent)
	{
		super.bindChildView(groupPosition, childPosition, isLastChild, listRow, parent);

		// currentItem and holder are read only after super.bindChildView, which this method relies
		// on to prepare them for this group and child position.
		LSUIGoodsFlittingOrder item = (LSUIGoodsFlittingOrder) this.currentItem;
		
		holder.tvTitle.setText(item.getDisplayTitle());
		holder.tvSubTitle.setText(item.getSubtitle());
		holder.tvDate.setText(item.getDateText());
		holder.tvAmount.setText(item.getAmountText());
		
		holder.ivIcon.setVisibility(View.VISIBLE);
		// The amount text is still set above but hidden here, so only the icon is visible in that
		// part of the row.
		holder.tvAmount.setVisibility(View.GONE);
	}
}
