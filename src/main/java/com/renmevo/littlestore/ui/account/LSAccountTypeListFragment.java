/*
 * Offers the account types to choose from in a list. A tap puts the chosen LSeAccount in the
 * activity result under "result_data" and closes the screen.
 */
package com.renmevo.littlestore.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.util.ArrayList;

public class LSAccountTypeListFragment extends LSListFragment{

	@Override
	public String getNavBarTitle() {
		return "选择账户类型";
	}

	@Override
	protected BaseListAdapter createListAdapter() {
		return new AccountTypeAdapter(activity,records);
	}

	@Override  
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent intent = new Intent();
		// The item is cast to LSeAccount, which matches the values getDataList adds.
		intent.putExtra("result_data", (LSeAccount)getItem(parent, v, position, id));
		activity.setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void initDatas(){
		super.initDatas();
	}
	
	@Override
	protected ArrayList getDataList() {
		ArrayList records = new ArrayList();
		
		// The list is fixed at three types in this order: cash, bank, credit. It is not loaded
		// from stored data.
		records.add(LSeAccount.eAcctCash);
		records.add(LSeAccount.eAcctBank);
		records.add(LSeAccount.eAcctCredit);
		
		return records;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
