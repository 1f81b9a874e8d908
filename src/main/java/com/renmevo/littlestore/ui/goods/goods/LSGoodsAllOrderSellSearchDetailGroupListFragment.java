/*
 * Search counterpart of the all-orders sell list. It uses the same all-time range and provider as
 * LSGoodsAllOrderSellDetailGroupListFragment, but passes searchKeyword as the filter and shows
 * results through GoodsSearchDetailGroupAdapter over records2. Call setCompleted before data loads
 * to search completed or open orders.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSGoodsAllOrderSellSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment
{
	protected boolean completed;
	
	public LSGoodsAllOrderSellSearchDetailGroupListFragment()
	{
		super();
	}
	
	@Override
	protected void initOtherDatas()
	{
		super.initOtherDatas();
		beginDate = AppHelper.buildDate(1970, 1, 1, 0, 0, 0);
		endDate = AppHelper.buildDate(2170, 1, 1, 0, 0, 0);
	}

	public void setCompleted(boolean completed)
	{
		this.completed = completed;
	}
	
	@Override
	protected GroupListAdapter createAdapter()
	{
		return new GoodsSearchDetailGroupAdapter(this, activity, records2);
	}
	
	@Override
	protected ArrayList getDataList()
	{
		GoodsPurchaseSellByAllProvider provider = new GoodsPurchaseSellByAllProvider(completed, 0);
		// The keyword goes to buildGroups unchanged; the non-search list passes an empty string
		// here to get every order.
		return provider.buildGroups(beginDate, endDate, searchKeyword);
	}

	@Override
	protected int getNavBarBackgroundColor()
	{
		return 0xff585e80;
	}

	@Override
	protected String getSearchHint()
	{
		return "货品 / 型号 / 单号...";
	}

}
