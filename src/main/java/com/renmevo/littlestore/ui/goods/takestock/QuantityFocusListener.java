/*
 * When a quantity box loses focus, its text becomes the goods' real count, profit/loss is
 * recomputed, and the row's value and amount texts are updated. Gaining focus does nothing.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.view.View;
import android.widget.EditText;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSGoods;

class QuantityFocusListener implements View.OnFocusChangeListener {
	
	final TakeStockGoodsAdapter adapter;
	final LSGoods goods;
	final TakeStockOrderViewHolder holder;
	
	QuantityFocusListener(TakeStockGoodsAdapter adapter, LSGoods goods, TakeStockOrderViewHolder holder) {
		
		this.adapter = adapter;
		this.goods = goods;
		this.holder = holder;
	}

	@Override
	public void onFocusChange(View view, boolean isFocus) {
		EditText iptText = (EditText)view;
		
		if (!isFocus) {
			String newtext = iptText.getText().toString();
			
			// Blank text is not committed; the box is reset to the current count.
			if (newtext.trim().length() > 0) {
				double num;
				try {
					num = Double.valueOf(newtext);
				} catch (NumberFormatException e) {
					// Unparsable text such as "1.2.3" falls back to the current count and rewrites
					// the box; profit/loss is still recomputed.
					num = this.goods.getRealCount();
					iptText.setText(AppHelper.formatShortDecimal(num));
				}
				// The count is set only when it differs from the current value.
				if (num != this.goods.getRealCount())
					this.goods.setRealCount(num);
				
				this.goods.computeRealProfitLosss();
			} else {
				iptText.setText(AppHelper.formatShortDecimal(this.goods.getRealCount()));
			}
			
			this.holder.valueText.setText(AppHelper.formatShortDecimal(this.goods.getRealCount()) + 
					this.goods.getUnit());
			
			this.holder.tvAmount.setText(AppHelper.formatMoney(this.goods.getRealProfitLoss()));
		}
	}
}
