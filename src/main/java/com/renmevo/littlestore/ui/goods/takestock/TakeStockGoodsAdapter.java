/*
 * Binds goods rows for both order tabs. Each row shows the name, optional version with book stock,
 * the real count with unit, profit/loss as money, and an editable quantity box. Each bind attaches
 * a QuantityTextWatcher and a QuantityFocusListener so edits write back to the goods. Rows use
 * TakeStockOrderViewHolder, made in createHolder, with its extra views found in initHolder.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.list.BaseListViewHolder;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

class TakeStockGoodsAdapter extends BaseListAdapter {

	final LSTakeStockOrderBaseListFragment fragment;

	TakeStockGoodsAdapter(LSTakeStockOrderBaseListFragment fragment,
			Context context, ArrayList pager) {
		super(context, pager);
		
		this.fragment = fragment;
		this.useCustomHolder = true;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ls_take_stock_order_list_cell;
	}

	@Override
	protected void bindView(int position, View itemView, ViewGroup parent) {

		super.bindView(position, itemView, parent);

		TakeStockOrderViewHolder holder = (TakeStockOrderViewHolder)this.holder;
		LSGoods goods = (LSGoods)getItem(position);

		// Optional version prefix: version "A1" gives "A1 / " before the book count text; a null
		// or blank version gives no prefix.
		String ver = "";
		
		if (goods.getVersion() != null && goods.getVersion().trim().length() > 0)
			ver = String.format("%s / ", goods.getVersion());
		
		holder.tvTitle.setText(goods.getName());
		holder.tvDate.setText(String.format("%s账存数量 %s%s", ver,
				AppHelper.formatDecimal(goods.getStockCount()), goods.getUnit()));
		holder.valueText.setText(AppHelper.formatShortDecimal(goods.getRealCount()) + goods.getUnit());
		
		// Profit/loss is recomputed before display, so the amount matches the current real count.
		goods.computeRealProfitLosss();
		holder.tvAmount.setText(AppHelper.formatMoney(goods.getRealProfitLoss()));

		holder.unitText.setText(goods.getUnit());
		holder.numberEdit.setText(AppHelper.formatShortDecimal(goods.getRealCount()));
		// Numeric keyboard with a decimal point allowed.
		holder.numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER | 
				InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// Read back by QuantityTextWatcher to find this row's goods.
		holder.numberEdit.setTag(Integer.valueOf(position));
		
		holder.numberEdit.addTextChangedListener(new QuantityTextWatcher(this, holder));
		// The watcher finds its goods through the tag when the text changes, while the focus
		// listener holds this row's goods object directly.
		holder.numberEdit.setOnFocusChangeListener(new QuantityFocusListener(this, goods, holder));
	}

	@Override
	protected void initHolder(View itemView) {

		// The extra views are looked up after the base holder setup, from the cell layout used by
		// getLayoutResId.
		super.initHolder(itemView);

		TakeStockOrderViewHolder holder = (TakeStockOrderViewHolder)this.holder;

		holder.hintView = itemView.findViewById(R.id.llHintView);
		holder.valueText = (TextView)itemView.
				findViewById(R.id.tvSubValue);
		holder.numberEdit = (EditText)itemView.findViewById(R.id.etNumber);
		holder.unitText = (TextView)itemView.findViewById(R.id.tvUnit);
	}

	@Override
	protected BaseListViewHolder createHolder() {
		return new TakeStockOrderViewHolder(this.fragment);
	}
}
