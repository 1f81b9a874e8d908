/*
 * All-goods tab of the stock-take order; both overrides just call the base list fragment.
 */
package com.renmevo.littlestore.ui.goods.takestock;

public class LSTakeStockOrderGoodsListFragment extends LSTakeStockOrderBaseListFragment {

	@Override
	protected void initControls() {
		
		super.initControls();
	}

	@Override
	public void refreshControls() {
		super.refreshControls();
	}
}
