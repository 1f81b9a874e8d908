/*
 * Lets the user choose an account's initial direction, either balance or debt. The current choice
 * arrives as a Boolean in the fragment data, where true means balance. It is highlighted when the
 * list refreshes. A tap returns position 0 as true and any other position as false, then closes
 * the screen.
 */
package com.renmevo.littlestore.ui.account;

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

public class LSInitialDirectionChoiceListFragment extends LSInfoListFragment{
	
	/**
	 * Defaults to false. If no Boolean is passed in, the debt row is the one highlighted.
	 */
	private boolean balanceDirection;

	@Override
	protected BaseListAdapter createListAdapter() {
		return new DirectionAdapter(this,context,records);
	}

	@Override
	protected ArrayList getDataList() {
		ArrayList records = new ArrayList();
		
		LSUITransListRecord balance = new LSUITransListRecord();
		balance.setTitle("余额");
		// The ids 1 and 2 are not used for the result, which depends only on the row position.
		balance.setID(1);
		records.add(balance);
		
		LSUITransListRecord debit = new LSUITransListRecord();
		debit.setTitle("欠款");
		debit.setID(2);
		records.add(debit);
		
		return records;
	}
	
	@Override
	public String getNavBarTitle() {
		return "选择初始方向";
	}

	// row 0 is the balance entry, row 1 the debt entry
	@Override
	public void onDatasRefreshed(){
		listAdapter.setSelectedIndex(balanceDirection?0:1);
	}
	
	@Override  
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent intent = new Intent();
		// The Boolean is boxed so it can go into the intent as a Serializable under "result_data".
		intent.putExtra("result_data", new Boolean(position==0));
		activity.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void initControls() {
		super.initControls();
	}
	
	@Override
	protected void initDatas(){
		super.initDatas();
		
		if(data!=null && data instanceof Boolean){
			// Any data that is not a Boolean is ignored, and the default false remains.
			balanceDirection = (Boolean)data;
		}
	}
	
	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		
    }
}
