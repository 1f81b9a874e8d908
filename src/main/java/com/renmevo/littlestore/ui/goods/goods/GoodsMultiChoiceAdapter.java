/*
 * Binds multi-choice goods cells, each with a check box, name and optional version. The check
 * state comes from the fragment's selectedGoods list. A GoodsCheckedChangeListener attached to
 * each box reports user changes back to that same fragment.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.list.ListCellHolder;
import com.renmevo.littlestore.ui.common.list.adapter.MultiChoiceCellAdapter;

import java.util.ArrayList;

public class GoodsMultiChoiceAdapter extends MultiChoiceCellAdapter {
	final LSGoodsMultiChoiceListFragment fragment;

	public GoodsMultiChoiceAdapter(LSGoodsMultiChoiceListFragment fragment, Context context, ArrayList arrays) {
		super(context, arrays);
		this.fragment = fragment;
	}

	@Override
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		return R.layout.ls_multi_choice_sub_title_value_cell;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		LSGoods goodsItem = (LSGoods) getChild(groupPosition, childPosition);

		// super.bindChildView is not called here; the base holder is cast to ListCellHolder to
		// reach its checkBox.
		ListCellHolder tempHolder = (ListCellHolder) this.holder;
		// The tag carries this row's goods, so the listener knows which item changed.
		tempHolder.checkBox.setTag(goodsItem);
		tempHolder.checkBox.setFocusable(false);
		// A fresh listener is set on every bind, so a recycled cell's box always refers to this
		// adapter.
		tempHolder.checkBox.setOnCheckedChangeListener(new GoodsCheckedChangeListener(this));
		
		//check and uncheck
		boolean foundItem = false;
		// Matches by goods ID, not object identity, and stops at the first match. An empty
		// selection leaves foundItem false, so the box is unchecked.
		for (int i = 0; i < fragment.selectedGoods.size(); ++i) {
			LSGoods curGoods = (LSGoods) fragment.selectedGoods.get(i);
			foundItem = goodsItem.getID() == curGoods.getID() ? true : false;
			if (foundItem == true) {
				break;
			}
		}
		tempHolder.checkBox.setChecked(foundItem);

		tempHolder.tvTitle.setText(goodsItem.getName());

		// The sub-title line appears only for a non-null, non-empty version; otherwise it is set
		// to GONE.
		if (null != goodsItem.getVersion()
				&& !goodsItem.getVersion().isEmpty()) {
			tempHolder.tvSubTitle.setVisibility(View.VISIBLE);
			tempHolder.tvSubTitle.setText(goodsItem.getVersion());
		} else {
			tempHolder.tvSubTitle.setVisibility(View.GONE);
		}
		// The value text is cleared and the arrow hidden for every row.
		tempHolder.tvValue.setText("");
		tempHolder.ivArrow.setVisibility(View.GONE);
	}
}
