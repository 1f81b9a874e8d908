/*
 * Sub-tab list of sell orders over a fixed all-time range, showing either completed or open orders
 * according to the completed flag, which must be set before data loads. getDataList stores the
 * status total in totalAmount and builds the grouped records with GoodsPurchaseSellByAllProvider.
 * getStatusTitle labels that total to match the flag.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;

import java.util.ArrayList;

public class LSGoodsAllOrderSellDetailGroupListFragment extends LSRecordDetailGroupListFragment
{
	protected boolean completed;

	public LSGoodsAllOrderSellDetailGroupListFragment()
	{
		super();
		isSubFragment = true;
	}
	
	public void setCompleted(boolean completed)
	{
		this.completed = completed;
	}
	
	@Override
	protected void initOtherDatas()
	{
		super.initOtherDatas();
		// The 1970 to 2170 range is used as "all time", which is why initOtherControls hides the
		// date switch bar.
		beginDate = AppHelper.buildDate(1970, 1, 1, 0, 0, 0);
		endDate = AppHelper.buildDate(2170, 1, 1, 0, 0, 0);
	}

	@Override
	protected GroupListAdapter createAdapter()
	{
		return new GoodsAllOrderSellDetailAdapter(this, activity, records);
	}
	
	@Override
	protected ArrayList getDataList()
	{
		// The status argument is -1 for completed and 0 for open orders, chosen from the same flag
		// that is passed to the provider below.
		totalAmount = bizApp.getTransactionBiz().sumOrderAmount(beginDate, endDate, completed ? -1 : 0);

		GoodsPurchaseSellByAllProvider provider = new GoodsPurchaseSellByAllProvider(completed, 0);
		return provider.buildGroups(beginDate, endDate, "");
	}

	@Override
	protected int getNavBarBackgroundColor()
	{
		return 0xff585e80;
	}

	@Override
	protected String getStatusTitle()
	{
		return completed ? "已完成订单总额" : "未完成订单总额";
	}

	@Override
	protected void initOtherControls()
	{
		super.initOtherControls();
		dateSwitchBar.setVisibility(View.GONE);
	}

}
