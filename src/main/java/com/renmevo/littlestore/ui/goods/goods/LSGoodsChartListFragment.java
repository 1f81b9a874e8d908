/*
 * Goods picker list. It shows a blank placeholder first, then an optional extra entry with ID -1,
 * then every goods from the goods business layer. Tapping a row returns that object to the calling
 * activity as result_data with RESULT_OK, and the screen closes.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class LSGoodsChartListFragment extends LSListFragment
{
	/**
	 * When true, the extra entry with ID -1 is added after the placeholder. The flag defaults to
	 * false and must be set before the list loads.
	 */
	boolean showAllOption;
	
	public LSGoodsChartListFragment()
	{
		showAllOption = false;
	}
	
	public void setShowAllOption(boolean showAllOption)
	{
		this.showAllOption = showAllOption;
	}
	
	@Override
	protected BaseListAdapter createListAdapter()
	{
		return new GoodsChartAdapter(this, activity, records);
	}

	@Override
	protected ArrayList getDataList()
	{
		ArrayList<LSGoods> goodsList = new ArrayList<LSGoods>();
		//第一个添加未选择货品
		LSGoods option = new LSGoods();
		// Index 0 is always an empty LSGoods meaning no goods chosen, so the caller can receive an
		// unselected value.
		goodsList.add(option);

		//添加所有
		if (showAllOption)
		{
			option = new LSGoods();
			option.setID(-1);
			goodsList.add(option);
		}
		
		goodsList.addAll(bizApp.getGoodsBiz().getAllGoods());
		return goodsList;
	}

	@Override
	public String getNavBarTitle()
	{
		return "选择商品";
	}

	@Override
	public void onItemClick(AdapterView l, View v, int position, long id)
	{
		Object goods = getItem(l, v, position, id);

		Intent intent = new Intent();
		// Whatever row is tapped, including the placeholder or the ID -1 entry, is returned; the
		// cast requires the item to be Serializable.
		intent.putExtra("result_data", (Serializable)goods);
		activity.setResult(Activity.RESULT_OK, intent);
		finish();							
	}
}
