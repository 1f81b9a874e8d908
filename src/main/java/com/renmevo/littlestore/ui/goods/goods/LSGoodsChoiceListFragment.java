/*
 * Goods list used to pick a goods for a transaction line. A child tap opens
 * LSGoodsDetailEditFragment with the goods under value and, if present, the caller's list under
 * list. When that editor returns RESULT_OK, its result intent is passed unchanged to this screen's
 * caller and this screen closes.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.ui.common.LSFragment;

import java.util.HashMap;

public class LSGoodsChoiceListFragment extends LSGoodsListFragment
{
	public int getRequestCode()
	{
		// Request code that links the detail editor's result back to onActivityResult below.
		return 0x1313;
	}
	
	protected LSFragment createDetailFragment()
	{
		return new LSGoodsDetailEditFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initDatas()
	{
		super.initDatas();
	}

	@Override
	public boolean onChildClick(ExpandableListView l, View v, int groupPosition, int childPosition, long id)
	{
		targetFragment = createDetailFragment();
		
		LSBaseBean bean = (LSBaseBean) getChildItem(l, v, groupPosition, childPosition, id);
		
		HashMap<String, Object> routerParams = new HashMap<String, Object>();
		routerParams.put("value", bean);
		// The list is added only when data is set; the detail editor's addRecord returns 请传入列表对象
		// if it gets a map with no list entry.
		if (data != null)
		{
			routerParams.put("list", data);
		}
		
		targetFragment.setParams(routerParams, type);
		startActivityWithFragment(targetFragment, getRequestCode());
		
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Any other result, including a cancel, is ignored and this list stays open.
		if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK)//goods added which comes from the detail fragment
		{
			activity.setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}


}
