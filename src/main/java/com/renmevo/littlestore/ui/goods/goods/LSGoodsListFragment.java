/*
 * Lists goods in a grouped, indexed form filtered by the search text, and opens the edit screen
 * for a tapped item by passing it only the item's ID.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSGoodsListFragment extends LSInfoGroupIndexListFragment 
{
	@Override
	protected void initDatas()
	{
		super.initDatas();
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,	int groupPosition, int childPosition, long id) {
		// A new edit fragment is built for every click, so no state carries over between items.
		editFragment = getEditFragment();
		LSGoods goods = (LSGoods)getChildItem(parent, v, groupPosition, childPosition, id);
		editFragment.setParams(goods.getID());		
		this.startActivityWithFragment(editFragment, LSUIOptionActivity.class);
		// Returning true marks the click as handled.
		return true;
	}
	
	@Override
	public LSEditFragment getEditFragment() {
		return new LSGoodsEditFragment();
	}
	
	@Override
	public String getRefreshType() {
		return "goods";
	}
	
	@Override
	public String getNavBarTitle() {
		return "货品列表";
	}
	
	@Override
	protected ArrayList getDataList() {
		// Queried again with the current search text each time the list loads.
		return bizApp.getGoodsBiz().searchGoods(searchText);
	}
	
	@Override
	protected String getSearchHint() {
		return "查找货品";
	}
	
	@Override
	protected GroupListAdapter createAdapter() {
		return new GoodsListAdapter(this, activity, records);
	}
}
