/*
 * Renders transaction order rows showing title, date text and amount, reading each row from the
 * base adapter's currentItem. When the fragment's transRecord ID is -1000 and the row has a
 * non-empty subtitle, it uses the detail layout and writes the subtitle into the extra date view.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

class GoodsOrderSellDetailAdapter extends BaseExpandableAdapter {
	final LSGoodsOrderSellDetailGroupListFragment fragment;

	GoodsOrderSellDetailAdapter(LSGoodsOrderSellDetailGroupListFragment fragment,
			Context context, ArrayList arrays) {
		super(context, arrays);
		this.fragment = fragment;
	}

	@Override
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		// The layout is chosen from the base adapter's currentItem, not from the position
		// arguments.
		LSUITransListOrderRecordExt theOrder = (LSUITransListOrderRecordExt) this.currentItem;
		// Both conditions must hold for the detail layout. bindChildView repeats the same test, so
		// the subtitle is written only when that layout was chosen.
		if (fragment.transRecord.getID() == -1000 && 
				theOrder.getSubtitle().length() > 0) {
			return R.layout.ls_list_image_sub_title_detail_cell;
		} else {
			return R.layout.ls_list_image_sub_title_cell;
		}

	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		super.bindChildView(groupPosition, childPosition, isLastChild, convertView,
				parent);

		LSUITransListOrderRecordExt curOrder = (LSUITransListOrderRecordExt) this.currentItem;

		holder.tvTitle
				.setText(curOrder.getDisplayTitle());
		holder.tvSubTitle.setText(curOrder.getDateText());
		holder.tvValue.setText(curOrder.getAmountText());
		holder.ivArrow.setVisibility(View.GONE);
		if (fragment.transRecord.getID() == -1000 && 
				curOrder.getSubtitle().length() > 0) {
			// Guarded because the holder's tvDate may be null.
			if (holder.tvDate != null) {
				holder.tvDate.setText(curOrder.getSubtitle());
			}
		}
	}
}
