/*
 * Lets the user pick a loan direction, 应收 or 应付, from a fixed two-row list. It returns the choice
 * to the calling activity as a Boolean result and closes.
 */
package com.renmevo.littlestore.ui.loan;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoListFragment;

import java.util.ArrayList;

public class LSLoanTypeChoiceListFragment extends LSInfoListFragment {

	@Override
	public String getNavBarTitle() 
	{
		return "选择借贷方向";
	}
	
	@Override
	protected BaseListAdapter createListAdapter()
	{
		return new LoanTypeChoiceListAdapter(this, this.context, records);
	}
	
	/**
	 * Left empty so this chooser shows no options menu.
	 */
	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) 
	{
	}
	
	@Override
	protected void initControls() 
	{
		super.initControls();
	}
	
	@Override
	protected void initDatas() 
	{
		super.initDatas();

	}
	
	// The first item (应收) returns true, the second (应付) returns false
	@Override
    public void onItemClick(AdapterView parent, View view, int position, long id) 
    {
        Intent intent = new Intent();      	      	        
        // The choice goes back under the "result_data" key. The caller reads a Boolean, not the
        // record ID.
        intent.putExtra("result_data", new Boolean(position == 0));       
        
        // The result is set before finish(), so the caller receives RESULT_OK with this intent.
        activity.setResult(Activity.RESULT_OK, intent);
        finish();
    }
	
	//---------------------------------------------------------------------------------------------
	// 特定于此类的方法
	//---------------------------------------------------------------------------------------------
	@Override
	protected ArrayList getDataList()
	{	
		// The order of these rows matters, because onItemClick decides by position rather than by
		// the IDs 1 and 2.
		ArrayList records = new ArrayList();
		
		LSUITransListRecord record = new LSUITransListRecord();
		record.setTitle("应收");
		record.setID(1);
		LSUITransListRecord record2 = new LSUITransListRecord();
		record2.setTitle("应付");
		record2.setID(2);
		records.add(record);
		records.add(record2);
		
		return records;
	}
}
