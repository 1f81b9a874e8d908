/*
 * Lists the account books returned by AccountBookManager. Add opens the edit fragment when pro is
 * activated or shared, otherwise the upgrade screen for the multi-account-book feature. Tapping a
 * row opens the edit fragment with that row's book. An OK result carrying result_data sets
 * hasRefreshData.
 */
package com.renmevo.littlestore.ui.accountbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.backup.AccountBookManager;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.pro.LSProFuncType;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class LSAccountBookListFragment extends LSListFragment implements View.OnClickListener{
	
	private AccountBookManager bookManager;

	@Override
	protected BaseListAdapter createListAdapter() {
		return new AccountBookListAdapter(this, this.records);
	}

	@Override
	protected boolean canAdd(){
		LSFragment fragment;
		// Either activated or shared pro status permits a new book; otherwise the upgrade screen
		// is opened with the MultiAccountBook function type.
		if(this.proVerification.isActivated() || this.proVerification.isShared()){
			fragment = new LSAccountBookEditFragment();
		}else{
			fragment = new LSProUpgradeFragment();
			((LSProUpgradeFragment)fragment).setParams(0, LSProFuncType.MultiAccountBook);
		}
		this.startActivityWithFragment(fragment);
		// True is returned in both cases, since a screen is opened either way.
		return true;
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.ls_actionbar_menu_add, menu);
	}

	@Override
	protected ArrayList getDataList() {
		// Reads from bookManager, which initDatas sets right after the base initDatas call.
		return bookManager.getBooks();
	}

	@Override
	public String getNavBarTitle() {
		return "账簿管理";
	}

	@Override
	public int getViewResId() {
		return R.layout.ls_list_root;
	}

	@Override
	protected void initControls() {
		super.initControls();
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		this.bookManager = AccountBookManager.getInstance();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with extras is read; hasRefreshData takes the stored boolean, which is
		// true when the edit fragment's finishWithResult set it.
		if(resultCode==Activity.RESULT_OK && data!=null){
            Bundle bundle = data.getExtras();
            if(bundle != null){
            	this.hasRefreshData = bundle.getBoolean("result_data");
            }
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		
		// A new adapter over this.records is built only to read its items; position indexes that
		// same list.
		BaseListAdapter adapter = createListAdapter();
		ArrayList records = adapter.getItems();
		if(records!=null){
			LSAccountBookEditFragment fragment = new LSAccountBookEditFragment();
			fragment.setParams((Serializable)records.get(position));
			this.startActivityWithFragment(fragment);
		}
	}

	@Override
	public void refreshControls() {
		// Rebinds the existing listAdapter rather than building a new one.
		this.listView.setAdapter(this.listAdapter);
	}

}
