/*
 * After the base watcher formats the input, the text becomes the real count of the goods at this
 * row's position, and profit/loss is recomputed. Blank text resets the fragment's numberEdit to
 * the current count.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.text.Editable;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.list.watcher.AmountInputWatcher;

class QuantityTextWatcher extends AmountInputWatcher {

	final TakeStockGoodsAdapter adapter;
	
	private TakeStockOrderViewHolder holder;
	
	public QuantityTextWatcher(TakeStockGoodsAdapter adapter, TakeStockOrderViewHolder holder) {
		super();
		
		this.adapter = adapter;
		
		this.holder = holder;
	}

	@Override
	public void onTextFormatted(Editable allIptText) {
		
		String newtext = allIptText.toString();
		// The row position comes from the edit box's tag, set on each bindView, so a reused row
		// view finds the goods it now shows.
		int index = (Integer)this.holder.numberEdit.getTag();
		LSGoods item = (LSGoods)this.adapter.getItem(index);
		
		if (newtext.trim().length() > 0) {
			// Double.valueOf throws NumberFormatException on text that is not a number.
			double num = Double.valueOf(newtext);
			if (num != item.getRealCount())
				item.setRealCount(num);
			
			item.computeRealProfitLosss();
		} else {
			this.adapter.fragment.numberEdit.setText(AppHelper.
					formatShortDecimal(item.getRealCount()));
		}
		
	}
}
