/*
 * Fills sub-title cells in an expandable, selectable goods list. Each cell shows the goods name
 * and a detail line built from the version, the stock count with its unit, and the reference
 * price.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.list.adapter.SelectableExpandableAdapter;

import java.util.ArrayList;

public class GoodsListAdapter extends SelectableExpandableAdapter {
	
	final LSGoodsListFragment fragment;

	public GoodsListAdapter(LSGoodsListFragment fragment,Context context, ArrayList arrays) {
		super(context, arrays);
		this.fragment = fragment;
	}

	@Override
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		return R.layout.ls_list_sub_title_cell;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The base binding runs first; the title and sub-title set here then replace whatever it
		// wrote.
		super.bindChildView(groupPosition, childPosition, isLastChild, convertView,
				parent);

		LSGoods goodsItem = (LSGoods) getChild(groupPosition, childPosition);

		holder.tvTitle.setText(goodsItem.getName());

		StringBuffer goodsItemDetail = new StringBuffer();
		// The version and " / " are prepended only when the version is non-null and non-blank
		// after trimming; otherwise the line starts at the stock text.
		if (goodsItem.getVersion() != null
				&& goodsItem.getVersion().trim().length() > 0) {
			goodsItemDetail.append(goodsItem.getVersion() + " / ");
		}
		// The unit is appended straight after the formatted stock number, with no space between
		// them.
		goodsItemDetail.append("库存 " + AppHelper.formatDecimal(goodsItem.getStockCount())
				+ goodsItem.getUnit() + " / 参考售价 "
				+ AppHelper.formatMoney(goodsItem.getPrice()));
		holder.tvSubTitle.setText(goodsItemDetail.toString());

	}
}
