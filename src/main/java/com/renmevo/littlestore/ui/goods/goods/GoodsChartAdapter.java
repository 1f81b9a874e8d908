/*
 * Fills image-and-title list cells for a goods chart list owned by an LSGoodsChartListFragment.
 * Row 0 always shows a fixed top-three label. Row 1 shows a fixed all-goods label only when the
 * fragment's showAllOption is set. Every other row shows its goods name.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

class GoodsChartAdapter extends BaseListAdapter {
	final LSGoodsChartListFragment fragment;

	GoodsChartAdapter(LSGoodsChartListFragment fragment,Context context, ArrayList arrays) {
		super(context, arrays);
		this.fragment = fragment;
		// Set after super() so the base adapter's showImage flag is on for this list.
		showImage = true;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ls_list_image_title_cell;
	}

	@Override
	protected void bindView(int position, View convertView, ViewGroup parent) {
		LSGoods goodsItem = (LSGoods)getItem(position);
		
		// This title is overwritten by the position branches below, which decide the final text.
		holder.tvTitle.setText(goodsItem.getName());
		
		// Only row 0 gets the top-three icon; all other rows get the default icon.
		if (position == 0) {
			holder.ivIcon.setImageResource(R.drawable.icon_pie_chart_box_top3);
		} else {
			holder.ivIcon.setImageResource(R.drawable.icon_pie_chart_box_default);
		}
		if (position == 0) {
			holder.tvTitle.setText("销售额最高的三个商品");
		} else if (position == 1) {
			// Row 1 becomes the all-goods entry only on the fragment's request; otherwise it shows
			// its own goods name like later rows.
			if (fragment.showAllOption) {
				holder.tvTitle.setText("所有商品");
			} else {
				holder.tvTitle.setText(goodsItem.getName());
			}
		} else {
			holder.tvTitle.setText(goodsItem.getName());
		}
		// Value and arrow are hidden in every row, whatever its position.
		holder.tvValue.setVisibility(View.GONE);
		holder.ivArrow.setVisibility(View.GONE);			
	}
	
	@Override
	protected void initHolder(View convertView) {
		super.initHolder(convertView);
	}			

}
