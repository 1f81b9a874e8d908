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
	protected int getCellLayoutId(int groupPosition, int childPosition)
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
	protected void bindCell(int groupPosition, int childPosition, boolean isLastChild, View listRow, ViewGroup parent)
	{
		super.bindCell(groupPosition, childPosition, isLastChild, listRow, parent);

		LSUIGoodsFlittingOrder item = (LSUIGoodsFlittingOrder) this.item;
		
		holder.titleView.setText(item.getDisplayTitle());
		holder.subtitleView.setText(item.getSubtitle());
		holder.dateView.setText(item.getDateText());
		holder.amountView.setText(item.getAmountText());
		
		holder.iconView.setVisibility(View.VISIBLE);
		holder.amountView.setVisibility(View.GONE);
	}
}
