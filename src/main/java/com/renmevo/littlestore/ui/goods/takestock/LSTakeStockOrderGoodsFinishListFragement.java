/*
 * Second tab of the order editor: it lists only the goods whose changed flag is set.
 * clearSelection, which DataLoadTask calls in its background step, rebuilds that filtered list
 * from the shared adjust list.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.view.View;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

public class LSTakeStockOrderGoodsFinishListFragement extends
		LSTakeStockOrderBaseListFragment {

	private ArrayList finishedGoods;
	
	@Override
	protected BaseListAdapter createListAdapter() {
		
		// Built on the current finishedGoods object. filterChangedGoods replaces that list with a
		// new one, and an adapter made earlier keeps the old list.
		return new TakeStockGoodsAdapter(this, context, this.finishedGoods);
	}

	@Override
	protected void updateDataHint(LSDatasProcHintType type) {
		
		this.noDataHintView.setDataHintView(type, "还没有数据");
		
		// A null or empty filtered list shows the hint view and hides the content.
		if (this.finishedGoods != null && this.finishedGoods.size() > 0) {
			this.noDataHintView.setVisibility(View.GONE);
			this.contentLayout.setVisibility(View.VISIBLE);
		} else {
			this.noDataHintView.setVisibility(View.VISIBLE);
			this.contentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void clearSelection() {
		
		filterChangedGoods();
	}
	
	public void filterChangedGoods() {
		// Rebuilt from scratch on each call, keeping adjust-list order.
		this.finishedGoods = new ArrayList<LSGoods>();
		
		for (LSGoods goods: (ArrayList<LSGoods>)this.adjustList) {
			if (goods.getIsChanged()) {
				this.finishedGoods.add(goods);
			}
		}
	}

	@Override
	public boolean shouldFixListHeight() {
		return false;
	}
}
