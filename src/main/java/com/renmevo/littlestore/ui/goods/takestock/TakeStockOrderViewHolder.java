/*
 * Row holder for the quantity-edit list. It adds value, hint, quantity input and unit views to the
 * base holder, which TakeStockGoodsAdapter.initHolder fills, and keeps the owning list fragment.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renmevo.littlestore.ui.common.list.BaseListViewHolder;

class TakeStockOrderViewHolder extends BaseListViewHolder {
	protected TextView valueText;
	protected View hintView;
	protected EditText numberEdit;
	protected TextView unitText;
	
	final LSTakeStockOrderBaseListFragment fragment;
	
	TakeStockOrderViewHolder(LSTakeStockOrderBaseListFragment fragment) {
		
		super();
		
		this.fragment = fragment;
	}
}
