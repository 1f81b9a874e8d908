/*
 * Lets the user pick several goods from a searchable grouped list. Earlier picks arrive in the map
 * passed as data under "accounts" and seed selectedGoods. toggleSelection, addSelected and
 * removeSelected keep that list matched by ID and store trimmed copies holding only ID, name, unit
 * and version. Clicking a row only flips its checkbox and does not change the list.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSGoodsMultiChoiceListFragment extends LSInfoGroupIndexListFragment 
{	
	/**
	 * Current picks; starts empty and is replaced by a copy of the incoming list when one is
	 * given.
	 */
	public ArrayList selectedGoods = new ArrayList();	
	
	protected HashMap extraData;
	protected ArrayList selectedAccounts;
	protected HashMap goodsMap = new HashMap();

	@Override
	protected void initControls()
	{
		super.initControls();
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,	int groupPosition, int childPosition, long id) 
	{
		LSGoods goods = (LSGoods)getChildItem(parent, v, groupPosition, childPosition, id);
		// The checkbox tag must hold an LSGoods, and the box flips only when its ID matches the
		// clicked item.
		CheckBox cb = (CheckBox)v.findViewById(R.id.cbIcon);
		LSGoods tmpGoods = (LSGoods)cb.getTag();
		if (goods.getID() == tmpGoods.getID())
			cb.setChecked(!cb.isChecked());
		return true;
	}
	
	@Override
	protected void initOtherDatas()
	{
		// data must be a HashMap or null; with null, selectedAccounts stays null and selectedGoods
		// stays empty.
		extraData = (HashMap)data;
		if (extraData != null)
		{
			selectedAccounts = (ArrayList) extraData.get("accounts");
			if (selectedAccounts == null)
				selectedAccounts = new ArrayList();
			else
				selectedGoods = new ArrayList(selectedAccounts);
		}
	}
	
	@Override
	protected GroupListAdapter createAdapter() 
	{		
		return new GoodsMultiChoiceAdapter(this, context, records);
	}
	
	@Override
	public String getRefreshType() {
		return "goods";
	}
		
	@Override
	protected ArrayList getDataList() 
	{
		ArrayList allGoods = bizApp.getGoodsBiz().searchGoods(searchText);
		return allGoods;
	}
	
	@Override
	protected String getSearchHint() 
	{
		return "查找明细项目";
	}

	@Override
	public int getViewResId() 
	{
		return R.layout.ls_search_group_index_list;
	}

	@Override
	protected void initDatas() 
	{		
		super.initDatas();
	}
	
	@Override
	public void refreshControls() 
	{
		listView.setAdapter(adapter);		
		// Every group is expanded after each refresh, so all items stay visible.
		expandAllGroups();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
	protected void addSelected(Object record, boolean hasRecord)
	{
		// hasRecord is true when an entry with the same ID already exists, so duplicates are
		// skipped.
		if (!hasRecord)
		{
			LSGoods goods = (LSGoods)record;
			LSGoods selGoods = new LSGoods();
			selGoods.setID(goods.getID());
			selGoods.setName(goods.getName());
			selGoods.setUnit(goods.getUnit());
			selGoods.setVersion(goods.getVersion());
			
			selectedGoods.add(selGoods);
		}
	}
	
	protected void removeSelected(LSBaseBean bean)
	{
		for (int i = 0; i < selectedGoods.size(); i ++)
		{
			LSBaseBean tmpBean = (LSBaseBean) selectedGoods.get(i);
			// Only the first entry with a matching ID is removed.
			if (bean.getID() == tmpBean.getID())
			{
				selectedGoods.remove(tmpBean);
				break;
			}				
		}
	}
	
	protected void toggleSelection(LSBaseBean bean)
	{
		boolean hasRecord = false;
		for (int i = 0; i < selectedGoods.size(); i ++)
		{
			LSBaseBean tmpBean = (LSBaseBean) selectedGoods.get(i);
			if (bean.getID() == tmpBean.getID())
			{
				hasRecord = true;
				break;
			}				
		}
		// An already selected bean stays selected, and a new one is added as a trimmed copy;
		// nothing is removed here.
		addSelected(bean, hasRecord);
	}
}
